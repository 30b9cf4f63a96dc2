/*
 * Shows one company in a list row: its name with the search keyword highlighted, a "city·address"
 * line, a logo, and size, type and industry labels. bindCompany looks the city up in AreaDatabase
 * by the company's numeric city id, loads the logo through Glide from the company upload base URL,
 * and turns the stored size, type and industry codes into display labels through the shared option
 * lists. The context and keyword come from outside through setContext and setKeyword, and the
 * context must be set before bindCompany because the area lookup, Glide and the fallback drawable
 * all use it.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.constants.ServerUrls;
import app.network.util.AreaDatabase;
import app.network.util.OptionLists;
import app.network.util.HighlightUtils;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.image2.ImageOptions;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.Company;
import com.pelnono.library.view.FlowLayout;

public class CompanyViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public ImageView item_index_company_logo, item_index_company_cert;
    public TextView item_index_company_name, item_index_company_addr,
            item_index_company_mun, item_index_company_hy, item_index_company_pr
            ,item_job_new ,item_job_cityid;

    public FlowLayout welfareLayout;
    /**
     * Empty by default, so the name reaches HighlightUtils with nothing to mark until setKeyword
     * is called.
     */
    public String keyword = "";

    public CompanyViewHolder(View itemView) {
        super(itemView);

        item_index_company_logo = itemView.findViewById(R.id.item_index_company_logo);
        item_index_company_name = itemView.findViewById(R.id.item_index_company_name);

        item_index_company_cert = itemView.findViewById(R.id.item_index_company_cert);
        item_index_company_addr = itemView.findViewById(R.id.item_index_company_addr);

        item_index_company_mun = itemView.findViewById(R.id.item_index_company_mun);
        item_index_company_hy = itemView.findViewById(R.id.item_index_company_hy);
        item_index_company_pr = itemView.findViewById(R.id.item_index_company_pr);
        item_job_new = itemView.findViewById(R.id.item_job_new);
        item_job_cityid = itemView.findViewById(R.id.item_job_cityid);

        welfareLayout = itemView.findViewById(R.id.item_job_welfare);

    }

    public void bindCompany(Company company) {
        company.getLastupdate();

        String companyName = company.getName();
        // Parts of the name that match the keyword are coloured red.
        item_index_company_name.setText(
                HighlightUtils.highlight(companyName, getKeyword(), "#ff0000"));

        // The city id is numeric in Company and is turned into a string to serve as the lookup
        // key.
        AreaEntity areaEntity = AreaDatabase.queryAreaById(getContext(),
                String.valueOf(company.getCityid()));
        AreaDatabase.queryAreaById(getContext(),
                String.valueOf(company.getProvinceid()));
        String addrInfo = company.getAddress();
        // With area name "Eastside" and address "5 Park Rd" the line reads "Eastside·5 Park Rd".
        item_index_company_addr.setText(String.format("%s·%s", areaEntity.getAreaName()
                , addrInfo));

        // The logo is a path relative to ServerUrls.companyUploadUrl, joined with a single "/".
        if (!StringUtils.isEmpty(company.getLogo())) {
            Glide.with(getContext()).load(String.format("%s/%s",
                    ServerUrls.companyUploadUrl, company.getLogo()))
                    .apply(ImageOptions.getInstance().getPlainOptions(R.mipmap.icon_default))
                    .into(item_index_company_logo);
        } else {
            // Without a logo path no Glide load is started and the launcher background drawable is
            // set directly.
            item_index_company_logo.setImageDrawable(ContextCompat.
                    getDrawable(getContext(), R.drawable.ic_launcher_background));
        }

        // Each stored code is looked up in its own option list to get the text shown; size, type
        // and industry use separate lists.
        String mun = AppUtils.findLabelForCodeOrEmpty(company.getMun(),
                OptionLists.companySizeOptions());
        String pr = AppUtils.findLabelForCodeOrEmpty(company.getPr(),
                OptionLists.companyTypeOptions());
        String hy = AppUtils.findLabelForCodeOrEmpty(company.getHy(),
                OptionLists.industryOptions());

        item_index_company_mun.setText(mun);
        item_index_company_pr.setText(pr);
        item_index_company_hy.setText(hy);

    }

    public Context getContext() {
        return context;
    }

    /**
     * Must be called before bindCompany.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }


}
