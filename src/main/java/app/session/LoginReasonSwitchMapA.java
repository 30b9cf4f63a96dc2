/*
 * Static table indexed by LoginStateChangeEvent.Reason ordinal. user_logout maps to 1,
 * user_password_change maps to 2, and every other reason stays 0.
 */
package app.session;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;

/**
 * Maps LoginStateChangeEvent.Reason ordinals to switch case indices.
 */
public class LoginReasonSwitchMapA {
    public static final int[] $SwitchMap$cn$jpush$im$android$api$event$LoginStateChangeEvent$Reason = new int[LoginStateChangeEvent.Reason.values().length];

    static {
        // If a constant is missing from the runtime enum, the NoSuchFieldError is swallowed and
        // that slot keeps 0.
        try {
            $SwitchMap$cn$jpush$im$android$api$event$LoginStateChangeEvent$Reason[LoginStateChangeEvent.Reason.user_logout.ordinal()] = 1;
        }catch (NoSuchFieldError e){}

        try{
            $SwitchMap$cn$jpush$im$android$api$event$LoginStateChangeEvent$Reason[LoginStateChangeEvent.Reason.user_password_change.ordinal()]=2;
        }catch (NoSuchFieldError e){}
    }
}
