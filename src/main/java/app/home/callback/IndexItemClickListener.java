package app.home.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.entity.Company;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.activity.JobActivity;
import com.pelnono.xxrcw.ui.activity.fragment.IndexFragment;
import com.pelnono.xxrcw.ui.modular.recycleveiw.RecycleViewAdapter;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.FunctionBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.GroupListBean;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.PositionBean;

import java.util.List;

/**
 * Clicks on the home list: a shortcut or a group's "more" opens its screen (a shortcut without one
 * reloads the list), a position or a company opens its page, and the row after a full page loads
 * the next page.
 */
public class IndexItemClickListener implements RecycleViewAdapter.OnItemClickListener {
    public final IndexFragment fragment;

    public IndexItemClickListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Context context = IndexFragment.accessContext(fragment);
        List<Object> items = IndexFragment.accessAdapter(fragment).getItems();
        if (position >= items.size()) {
            IndexFragment.accessIncrementPage(fragment);
            if (AppUtils.isUserTypeOne()) {
                IndexFragment.accessLoadResumes(fragment);
            } else {
                IndexFragment.accessLoadPositions(fragment);
            }
            return;
        }
        Object item = items.get(position);
        if (item instanceof FunctionBean) {
            FunctionBean function = (FunctionBean) item;
            if (function.getClazz() != null) {
                context.startActivity(new Intent(context, function.getClazz()));
            } else {
                IndexFragment.accessRefreshLayout(fragment).autoRefresh();
            }
        } else if (item instanceof GroupListBean.GroupInfo2) {
            GroupListBean.GroupInfo2 group = (GroupListBean.GroupInfo2) item;
            if (group.getClazz() != null) {
                context.startActivity(new Intent(context, group.getClazz()));
            }
        } else if (item instanceof Company) {
            Company company = (Company) item;
            GeneralEntity.CompanyEntity companyEntity = new GeneralEntity.CompanyEntity();
            companyEntity.setCname(company.getName());
            companyEntity.setCid(String.valueOf(company.getUid()));
            companyEntity.setUpperActivity(ExtraKeys.mainActivityKey);
            Intent intent = new Intent(context, CompanyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.companyKey, companyEntity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (item instanceof PositionBean) {
            PositionBean positionBean = (PositionBean) item;
            GeneralEntity.JobEntity jobEntity = new GeneralEntity.JobEntity();
            jobEntity.setCid(String.valueOf(positionBean.getUid()));
            jobEntity.setUid(AppPrefs.getUid());
            jobEntity.setJobid(String.valueOf(positionBean.getId()));
            jobEntity.setJobsonid(String.valueOf(positionBean.getJob1_son()));
            jobEntity.setJobDetailJobname(positionBean.getName());
            jobEntity.setJobDetailCompanyName(positionBean.getComname());
            jobEntity.setJobMinSal(positionBean.getMin_salary());
            jobEntity.setJobMaxSal(positionBean.getMax_salary());
            jobEntity.setUpperActivity(ExtraKeys.mainActivityKey);
            Intent intent = new Intent(context, JobActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, jobEntity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
