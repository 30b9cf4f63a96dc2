/*
 * Builds a company directory screen: four drop-down filter lists (industry, company nature,
 * company size, region) sit above a CompanysFragment that shows the results, and a search view
 * supplies a keyword. Each list gets a catch-all entry at position 0. Picking an item updates that
 * tab's label, closes the menu and passes the chosen value, or 0 for the catch-all, to the
 * matching setter on the fragment. Keywords reach the fragment in two ways: the search button and
 * the keyboard's editor action. onCreate must call initViews after setContentView, because
 * initViews looks up views and creates the fragment that every listener uses.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.util.StringUtils;
import app.constants.ExtraKeys;
import app.network.util.OptionLists;
import support.core.app.ui.activity.SearchRunnable;
import support.core.app.ui.activity.HeaderLeftListener;
import support.core.app.ui.activity.HeaderRightListener;
import support.core.app.ui.adapter.DropDownAdapter;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.widget.search.LSearchView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.fragment.CompanysFragment;
import com.pelnono.xxrcw.ui.widget.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CompanysActivity extends BaseActivity{

    public DropDownMenu dropDownMenu;
    public DropDownAdapter industryAdapter;
    public DropDownAdapter natureAdapter;
    public DropDownAdapter areaAdapter;
    public DropDownAdapter educationAdapter;
    public List<View> tabViews = new ArrayList<View>();
    /**
     * Tab order here must match the order in which initViews appends lists to tabViews: industry,
     * nature, size, region.
     */
    public final String[] tabTitles = new String[]{"所属行业","企业性质","企业规模","地区"};
    public CompanysFragment companysFragment;
    public LSearchView searchView;

    private void initViews()
    {
        dropDownMenu = findViewById(R.id.dropDownMenu);

        // The returned list is changed in place by add(0, ...), so it must be mutable; the
        // catch-all entry takes position 0 with code 0 and moves every real option up by one.
        List<DataEntity> industrys = OptionLists.industryOptions();
        industrys.add(0,new DataEntity.Builder().code(0).key("不限").build());
        industryAdapter = new DropDownAdapter(mContext,industrys);
        // Position 0 restores the generic tab label and sends 0 as the filter; any other position
        // shows the entity's key and sends its value, so picking position 2 sends the second real
        // option's getVal().
        industryAdapter.setOnItemSelectedListener((entity, postion) -> {
            dropDownMenu.setTabText(postion==0?"行业":entity.getKey());
            dropDownMenu.closeMenu();
            industryAdapter.setSelectedPosition(postion);
            // companysFragment is read when an item is clicked, not when the listener is built, so
            // assigning it further down in this method is enough.
            companysFragment.setIndustry(postion==0?0:entity.getVal());
        });
        ListView industrysListView = new ListView(mContext);
        industrysListView.setDividerHeight(0);
        industrysListView.setAdapter(industryAdapter);
        tabViews.add(industrysListView);

        List<DataEntity> natures = OptionLists.companyTypeOptions();
        natures.add(0,new DataEntity.Builder().code(0).key("不限").build());
        natureAdapter = new DropDownAdapter(mContext,natures);
        natureAdapter.setOnItemSelectedListener((entity, postion) -> {
            natureAdapter.setSelectedPosition(postion);
            dropDownMenu.setTabText(postion==0?"企业性质":entity.getKey());
            dropDownMenu.closeMenu();
            companysFragment.setNature(postion==0?0:entity.getVal());
        });
        ListView natureListView = new ListView(mContext);
        natureListView.setDividerHeight(0);
        natureListView.setAdapter(natureAdapter);
        tabViews.add(natureListView);

        // This list feeds the third tab, whose selection is passed to setScale on the fragment.
        List<DataEntity> educations = OptionLists.companySizeOptions();
        educations.add(0,new DataEntity.Builder().code(0).key("不限").build());
        ListView educationListView = new ListView(mContext);
        educationAdapter = new DropDownAdapter(mContext,educations);
        educationAdapter.setOnItemSelectedListener((entity, postion) -> {
            educationAdapter.setSelectedPosition(postion);
            dropDownMenu.setTabText(postion==0?"企业规模":entity.getKey());
            dropDownMenu.closeMenu();
            companysFragment.setScale(postion==0?0:entity.getVal());
        });
        educationListView.setDividerHeight(0);
        educationListView.setAdapter(educationAdapter);
        tabViews.add(educationListView);

        List<DataEntity> areas = OptionLists.regionOptions();
        areas.add(0,new DataEntity.Builder().code(0).key("不限").build());
        areaAdapter = new DropDownAdapter(mContext,areas);
        areaAdapter.setOnItemSelectedListener((entity, postion) -> {
            areaAdapter.setSelectedPosition(postion);
            // Choosing the catch-all here sets the label to "湘西" rather than the tab title "地区".
            dropDownMenu.setTabText(postion==0?"湘西":entity.getKey());
            dropDownMenu.closeMenu();
            areaAdapter.setSelectedPosition(postion);
            companysFragment.setCityId(postion==0?0:entity.getVal());
        });
        ListView areaListView = new ListView(mContext);
        areaListView.setDividerHeight(0);
        areaListView.setAdapter(areaAdapter);
        tabViews.add(areaListView);

        // requireNonNull fails at once with NullPointerException if mContext is null, rather than
        // later inside getSystemService.
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(mContext)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; this layout becomes the content area beneath the tabs when it
        // is passed to setDropDownMenu.
        FrameLayout contentView = (FrameLayout) inflater.inflate(R.layout.activity_companys_framelayout,null);
        companysFragment = CompanysFragment.newInstance("company","企业库");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        transaction.add(R.id.frameContent, companysFragment);
        // commit schedules the transaction and does not run it at once, so the fragment's views
        // are not attached yet when this method returns.
        transaction.commit();

        // Titles and views are paired by index, so both lists must keep four entries in the same
        // order.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles),tabViews,contentView);

        searchView = findViewById(R.id.searchView);
        // The button passes the trimmed text even when it is empty, while the editor action below
        // refuses empty input.
        searchView.getSearchButton().setOnClickListener(v -> {
            companysFragment.setKeyword(searchView.getSearchEdit().getText().toString().trim());
            searchView.setSearching(true);
            searchView.post(new SearchRunnable(CompanysActivity.this));
        });

        TextView searchEdit = searchView.getSearchEdit();
        searchEdit.setMaxLines(1);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = v.getText().toString().trim();
            // A non-empty keyword puts it in the header title and sends it to the fragment; an
            // empty keyword restores the default title and shows a toast.
            if(!StringUtils.isEmpty(keyword))
            {
                // A keyword of "java" gives the title "java 的搜索结果".
                xxrc_header_title.setText(String.format("%s 的搜索结果", keyword));
                getCompanysFragment(CompanysActivity.this).setKeyword(keyword);
                if (searchView != null) {
                    searchView.toggleSearch();
                }
            }else{
                xxrc_header_title.setText("企业库");
                Toast.makeText(mContext, "请输入要搜索的关键字，再点击搜索按钮进行搜索！", Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the editor action unconsumed, so the default handling for
            // that action still runs.
            return false;
        });

        // The back button acts in two steps: if the field has text it only clears it, and a second
        // press on the empty field toggles the search view.
        searchView.getBackButton().setOnClickListener(v -> {
            TextView txtQuery = searchView.getSearchEdit();
            String keyText = txtQuery.getText().toString().trim();
            if (keyText.length() > 0) { // 清空编辑框
                txtQuery.setText("");
            }
            else {
                if (searchView != null) {
                    searchView.toggleSearch();
                }
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, so both listeners exist before
     * onCreate registers them.
     */
    public NavigationListener headerLeftListener = new HeaderLeftListener(this);
    public HeaderActionListener headerRightListener = new HeaderRightListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls return null.
        setContentView(R.layout.activity_companys);

        initHeaderWithActions(true,false,"企业库",true,"",ExtraKeys.imgSearchKey,"");
        initStatusBar();

        setActionListener(headerRightListener);
        setNavigationListener(headerLeftListener);

        initViews();
    }

    /**
     * These static accessors return the instance's fields as they are, so they give null until
     * initViews has run.
     */
    public static CompanysFragment getCompanysFragment(CompanysActivity ctx) {
        return ctx.companysFragment;
    }

    public static LSearchView getSearchView(CompanysActivity ctx) {
        return ctx.searchView;
    }

    public static TextView getHeaderTitle(CompanysActivity ctx) {
        return ctx.xxrc_header_title;
    }
}
