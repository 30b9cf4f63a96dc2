/*
 * Captures the generic type BaseBean<CompanyEntity.CompanyInfo> so CompanyInfoLoadCallback can
 * pass it to Gson.fromJson. Subclassing TypeToken keeps the type argument available at runtime.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

public class CompanyInfoTypeToken extends TypeToken<BaseBean<CompanyEntity.CompanyInfo>> {
    public final CompanyInfoLoadCallback companyInfoLoadCallback;

    public CompanyInfoTypeToken(CompanyInfoLoadCallback companyInfoLoadCallback) {
        this.companyInfoLoadCallback = companyInfoLoadCallback;
    }
}
