/*
 * Lazily created singleton that tracks activities through weak references, so being tracked alone
 * does not keep an activity alive. Activities can be finished one at a time, by exact class, or
 * all at once. The scans also drop references whose activity has already been collected.
 */
package app.session;

import android.support.v7.app.AppCompatActivity;

import com.pelnono.xxrcw.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理器
 */
public class ActivityStack extends BaseActivity {

    public static ActivityStack instance;
    public Stack<WeakReference<AppCompatActivity>> activityStack;

    /**
     * Creates the instance on the first call. The null check is repeated inside the lock so two
     * threads entering together do not both create one.
     */
    public static ActivityStack getManager() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(AppCompatActivity a) {
        // The stack only exists after the first push; until then every finish method returns at
        // once.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(new WeakReference<>(a));
    }

    public void finishActivity(AppCompatActivity a) {
        if (a == null || activityStack == null) {
            return;
        }
        Iterator<WeakReference<AppCompatActivity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity act = iterator.next().get();
            if (act == null) {
                iterator.remove();
                continue;
            }
            if (act == a) {
                iterator.remove();
            }
        }
        // The given activity is finished even if it was never pushed.
        a.finish();
    }

    public void finishActivitiesOfClass(Class<?> cl) {
        if (activityStack == null) {
            return;
        }
        Iterator<WeakReference<AppCompatActivity>> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            AppCompatActivity complete = iterator.next().get();
            if (complete == null) {
                iterator.remove();
                continue;
            }
            // Matches the exact runtime class only; subclasses of cl are left running.
            if (complete.getClass().equals(cl)) {
                iterator.remove();
                complete.finish();
            }
        }
    }

    public void finishAll() {
        if (activityStack == null) {
            return;
        }
        for (WeakReference<AppCompatActivity> as : activityStack) {
             AppCompatActivity act = as.get();
             if(act!=null){
                 act.finish();
             }
        }
        // Collected references are cleared along with live ones, leaving an empty stack.
        activityStack.clear();
    }

}
