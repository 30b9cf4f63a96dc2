/*
 * Keeps a process-wide stack of weak references to activities, so that screens can be finished one
 * at a time, by class, from the top or all at once, and the app can be ended. The single instance
 * comes from getManager. The stack stays null until the first addActivity call, and every other
 * method treats null as empty. Weak references let collected activities drop out, and their
 * cleared entries are pruned when finishActivity, finishActivitiesOfClass or
 * removeClearedReferences walks the stack. The most recently added activity counts as the top.
 */
package com.pelnono.xxrcw.common.helper;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnono.xxrcw.ui.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity管理类.
 * 用于Activity管理和应用程序退出
 */
public class FinishActivityManager extends BaseActivity {

    /**
     * 单一实例
     */
    public static FinishActivityManager instance;
    /**
     * Activity记录栈
     */
    public Stack<WeakReference<AppCompatActivity>> activityStack;

    /**
     * 单一实例
     */
    public static FinishActivityManager getManager() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FinishActivityManager.class) {
                if (instance == null) {
                    instance = new FinishActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 把一个activity压入栈中
     */
    public void addActivity(AppCompatActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Duplicates are not checked, so adding the same activity twice gives two entries.
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 结束指定的activity
     */
    public void finishActivity(AppCompatActivity activity) {
        // With a null activity, or before any activity has been added, nothing happens and the
        // activity is not finished.
        if (activity != null && activityStack != null) {
            Iterator<WeakReference<AppCompatActivity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<AppCompatActivity> temp = iterator.next();
                AppCompatActivity ref = temp.get();
                //如果ref为空那么从activityStack里面remove
                if (ref == null) {
                    iterator.remove();
                    continue;
                }
                // The loop does not stop at a match, so every entry for this activity is removed.
                if (ref == activity) {
                    iterator.remove();
                }
            }
            // Runs even when the activity was not in the stack.
            activity.finish();
        }
    }

    /**
     * 移除已被回收的Activity引用
     */
    public void removeClearedReferences() {
        if (activityStack != null) {
            Iterator<WeakReference<AppCompatActivity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<AppCompatActivity> temp = iterator.next();
                AppCompatActivity ref = temp.get();
                //如果ref为空那么从activityStack里面remove
                if (ref == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        if (activityStack != null) {
            Iterator<WeakReference<AppCompatActivity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<AppCompatActivity> temp = iterator.next();
                Activity ref = temp.get();
                //如果ref为空那么从activityStack里面remove
                if (ref == null) {
                    iterator.remove();
                    continue;
                }
                // Compares exact runtime classes, so subclasses of cls are left alone.
                if (ref.getClass().equals(cls)) {
                    iterator.remove();
                    // The entry is removed before finish is called on it.
                    ref.finish();
                }
            }
        }
    }

    /**
     * 获取栈顶的Activity
     */
    public AppCompatActivity getTopActivity() {
        // Pruning first ensures that lastElement is not an entry already found cleared.
        removeClearedReferences();
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // The last element is the most recently added activity.
        WeakReference<AppCompatActivity> current = activityStack.lastElement();
        return current.get();
    }

    /**
     * 应用程序退出
     */
    public void exitApp() {
        try {
            // All activities are finished and the stack is emptied before the process is ended;
            // any exception is only printed.
            finishAllActivities();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束当前的Activity
     */
    public void finishTopActivity() {
        AppCompatActivity current = getTopActivity();
        if (current != null) {
            // finishActivity removes every entry for this activity, not just the top one.
            finishActivity(current);
        }
    }


    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (activityStack != null) {
            for (WeakReference<AppCompatActivity> activity : activityStack) {
                Activity ref = activity.get();
                if (ref != null) {
                    ref.finish();
                }
            }
            // Cleared once after the loop rather than entry by entry, so the for-each iteration
            // never sees the stack change under it.
            activityStack.clear();
        }
    }
}
