package app.home.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.constants.ExtraKeys;

import com.pelnono.xxrcw.entity.Company;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.CompanyActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanysFragment;
import com.pelnono.xxrcw.ui.modular.recycleveiw.RecycleViewAdapter;

import java.util.List;

/**
 * Clicks on the company list: a company opens its page; the row after a full page loads the next
 * page.
 */
public class CompanysItemClickListener implements RecycleViewAdapter.OnItemClickListener {
    public final CompanysFragment fragment;

    public CompanysItemClickListener(CompanysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Context context = CompanysFragment.accessContext(fragment);
        List<Object> items = CompanysFragment.accessAdapter(fragment).getItems();
        if (position >= items.size()) {
            CompanysFragment.accessIncrementPage(fragment);
            CompanysFragment.accessLoadCompanies(fragment);
            return;
        }
        Object item = items.get(position);
        if (item instanceof Company) {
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
        }
    }
}
