/*
 * Takes the JSON result of a company info request, logs it, unwraps the CompanyInfo from its
 * BaseBean envelope and hands it to the company fragment.
 */
package app.home.callback;

import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyFragment;

public class CompanyInfoLoadCallback implements JsonPoster.ResultCallback {
    public final CompanyFragment fragment;

    public CompanyInfoLoadCallback(CompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {

        DebugLog.logError("invit", "hahah:" + result);
        // CompanyInfoTypeToken supplies the full generic type, so Gson builds
        // BaseBean<CompanyInfo> instead of losing the type argument to erasure.
        CompanyEntity.CompanyInfo entity = new Gson().<BaseBean<CompanyEntity.CompanyInfo>>fromJson(result, new CompanyInfoTypeToken(this).getType())
                .getResponseEntity();

        fragment.applyCompanyInfo(entity);
    }
}
