/*
 * Parses a menu definition from a text asset into two static caches: flag-0 entries in a list, and
 * every other entry grouped by its flag in a map. getMenus loads the asset only while position is
 * null, so later calls are served from the caches whatever file name they pass. Records are
 * separated by ';' and hold id, name and flag separated by ','.
 */
package app.ui.menu;

import android.content.Context;

import com.pelnono.library.entity.MenuModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuLoader {

    /**
     * Flag-0 entries in file order; getMenus also treats a null value here as "not loaded yet".
     */
    public static List<MenuModel> position;
    /**
     * Each non-zero flag maps to its entries, kept in file order within the list.
     */
    public static HashMap<Integer, ArrayList<MenuModel>> menusByFlag;

    /**
     * 加载菜单文件
     * @param context Context对象
     * @param file 要加载的文件名
     */
    public static void loadMenus(Context context, String file){
        // Example: content "1,Home,0;2,Orders,3" puts id 1 named Home in position and id 2 named
        // Orders under key 3; a trailing ';' adds no record because split drops trailing empty
        // strings.
        String menuContent = System2String(context,file);
        String[] menusInfo = menuContent.split(";");

        position = new ArrayList<>();
        menusByFlag = new HashMap<>(); //HashMap实现的Map，不能保证映射的顺序，特别是它不能保证顺序恒久不变

        for (String info : menusInfo) {
            String[] detail = info.split(",");
            MenuModel menu = new MenuModel();

            // Id and flag are trimmed, so a line break after a ';' still parses, but the name
            // keeps any surrounding whitespace. A record with fewer than three fields throws
            // ArrayIndexOutOfBoundsException, and a non-numeric id or flag throws
            // NumberFormatException.
            menu.id = Integer.parseInt(detail[0].trim());
            menu.name = detail[1];
            menu.flag = Integer.parseInt(detail[2].trim());

            if(menu.flag == 0){
                position.add(menu);
            }
            else{
                if(menusByFlag.get(menu.flag) == null){
                    ArrayList<MenuModel> pageMenu = new ArrayList<>();
                    pageMenu.add(menu);
                    menusByFlag.put(menu.flag, pageMenu);
                }else{
                    menusByFlag.get(menu.flag).add(menu);
                }
            }
        }
    }

    /**
     * 读取Asset下面的文本文件
     * @param context Context对象
     * @param fileName 要读取的文件名
     * @return 返回读取文件内容
     */
    public static String System2String(Context context,String fileName)
    {
        // Reads the whole asset in 1 KB chunks; try-with-resources closes the stream on both
        // success and failure.
        try (InputStream is = context.getAssets().open(fileName)) {
            int BUFFER_SIZE = 1024;
            byte[] l_data = new byte[BUFFER_SIZE];
            ByteArrayOutputStream bouts = new ByteArrayOutputStream();
            while (true)
            {
                int l_bytes_read = is.read(l_data);
                if (l_bytes_read == -1) break;
                bouts.write(l_data,0,l_bytes_read);
            }
            // Decodes with the platform default charset, which is UTF-8 on Android.
            return new String(bouts.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, such as a missing asset.
        return null;
    }

    /**
     * Returns the cached list itself, so changes a caller makes show up in later calls; a non-zero
     * flag with no entries returns null.
     */
    public static List<MenuModel> getMenus(Context context, int flag, String menuFile) {
        if(position == null) {
            loadMenus(context, menuFile);
        }
        if(flag == 0) {
            return position;
        } else {
            return menusByFlag.get(flag);
        }
    }
}
