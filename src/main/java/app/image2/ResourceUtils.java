/*
 * Looks up resource ids by name at run time through Resources.getIdentifier, always in the
 * application's own package, with one method per resource type. getStyleable instead reads an int
 * array by reflection from a fixed R$styleable class.
 */
package app.image2;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResourceUtils {

    public static int getLayoutId(Context context, String tag){
        Resources res = context.getResources();
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return res.getIdentifier(tag, "layout", context.getApplicationContext().getPackageName());
    }

    public static int[] getStyleable(Context context, String tag){
        int[] styleable = null;
        try {
            // Returns null if the class cannot be loaded, no public field has exactly that name,
            // or reading the field throws; every Throwable is caught and only printed.
            Field fields[] = Class.forName("jiguang.chat.R$styleable").getFields();
            for (Field f : fields) {
                if (f.getName().equals(tag)) {
                    styleable = (int[]) f.get(null);
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return styleable;
    }


    public static int getStringId(Context context, String tag){
        Resources res = context.getResources();
        return res.getIdentifier(tag, "string", context.getApplicationContext().getPackageName());
    }

    public static int getStyleId(Context context, String tag){
        Resources res = context.getResources();
        return res.getIdentifier(tag, "style", context.getApplicationContext().getPackageName());
    }

    public static int getViewId(Context context, String tag){
        Resources res = context.getResources();
        return res.getIdentifier(tag, "id", context.getApplicationContext().getPackageName());
    }

    public static int  getDrawableId(Context context, String tag){
        Resources res = context.getResources();
        return res.getIdentifier(tag, "drawable", context.getApplicationContext().getPackageName());
    }
}
