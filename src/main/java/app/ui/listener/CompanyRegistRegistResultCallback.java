/*
 * Gson type token for a BaseBean that wraps a RegistResultEntity. getType() keeps the nested
 * generic argument for parsing the register reply. It also holds the registration activity.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

/**
 * Type token for the register result bean.
 */
public class CompanyRegistRegistResultCallback extends TypeToken<BaseBean<GeneralEntity.RegistResultEntity>> {

    public final CompanyRegistActivity activity;


    public CompanyRegistRegistResultCallback(CompanyRegistActivity activity) {
        this.activity = activity;
    }

}
