/*
 * Five-tab home screen: clicking a tab area calls setTabSelection, which resets every tab icon and
 * label, hides every fragment already created and then adds or shows the fragment for that index,
 * all in one transaction. A fragment is created and added only the first time its tab is chosen,
 * under a tag equal to its index, and reused by show afterwards. onCreate fetches fragments by
 * those same tags, so after a rebuild the restored ones are reused rather than added twice. The
 * first tab comes from the intent extra mainIndex.
 */
package com.alretor.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.app.AppApplication;
import com.alretor.ui.fragment.FiveFragment;
import com.alretor.ui.fragment.MineFragment;
import com.alretor.ui.fragment.MovieFragment;
import com.alretor.ui.fragment.SecondFragment;
import com.alretor.ui.fragment.ThirdFragment;

/**
 * @descripe 主页
 */

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 主页
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Each tab has an icon, a label and a clickable layout, bound by ButterKnife in onCreate.
     */
    @BindView(R.id.ibtnHome)
    ImageButton ibtnHome;
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.layoutHome)
    LinearLayout layoutHome;
    /**
     * 产品
     */
    @BindView(R.id.ibtnProduct)
    ImageButton ibtnProduct;
    @BindView(R.id.tvProduct)
    TextView tvProduct;
    @BindView(R.id.layoutProduct)
    LinearLayout layoutProduct;
    /**
     * 会员
     */
    @BindView(R.id.ibtnVip)
    ImageButton ibtnVip;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.layoutVip)
    LinearLayout layoutVip;
    /**
     * 我的
     */
    @BindView(R.id.ibtnMine)
    ImageButton ibtnMine;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.layoutMine)
    LinearLayout layoutMine;
    /**
     * 更多
     */
    @BindView(R.id.ibtnMore)
    ImageButton ibtnMore;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.layoutMore)
    LinearLayout layoutMore;
    /**
     * Index last passed to setTabSelection, starting from the mainIndex extra.
     */
    private int currentIndex;
    /**
     * Each of the five fragment fields stays null until its tab is first chosen or the fragment is
     * found by tag after a rebuild.
     */
    private MovieFragment movieFragment;
    private SecondFragment secondFragment;
    private ThirdFragment thirdFragment;
    private MineFragment mineFragment;
    private FiveFragment fiveFragment;
    private FragmentManager fragmentManager;
    /**
     * Set to the same index as currentIndex at the end of setTabSelection.
     */
    private int lastIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, because ButterKnife looks the views up in it.
        setContentView(R.layout.activity_main);
        AppApplication.getAppComponent().inject(this); //依赖注入
        // Binding must come before findViewById, which uses the bound layout fields.
        ButterKnife.bind(this);
        findViewById();
        fragmentManager = getSupportFragmentManager();
        // 重建时框架已恢复先前加入的页面, 按标签取回, 以免新页面与它们重叠
        movieFragment = (MovieFragment) fragmentManager.findFragmentByTag("0");
        secondFragment = (SecondFragment) fragmentManager.findFragmentByTag("1");
        thirdFragment = (ThirdFragment) fragmentManager.findFragmentByTag("2");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("3");
        fiveFragment = (FiveFragment) fragmentManager.findFragmentByTag("4");
        // Defaults to 0 when the extra is missing; a value outside 0 to 4 shows no fragment at
        // all.
        currentIndex = getIntent().getIntExtra("mainIndex", 0);
        setTabSelection(currentIndex); //默认首页
    }

    /**
     * Makes this activity the click listener of the five tab layouts.
     */
    private void findViewById() {
        layoutHome.setOnClickListener(this);
        layoutProduct.setOnClickListener(this);
        layoutVip.setOnClickListener(this);
        layoutMine.setOnClickListener(this);
        layoutMore.setOnClickListener(this);

    }

    /**
     * 将所有按钮设置为非选中状态
     */
    private void resetBtn() {
        // Puts every tab into its normal icon and gray label, so only the tab chosen afterward is
        // highlighted.
        ibtnHome.setImageResource(R.drawable.tab_video_normal);
        ibtnProduct.setImageResource(R.drawable.wt_tab_product_normal);
        ibtnVip.setImageResource(R.drawable.wt_tab_vip_normal);
        ibtnMine.setImageResource(R.drawable.tab_user_normal);
        ibtnMore.setImageResource(R.drawable.wt_tab_more_normal);
        tvHome.setTextColor(getResources().getColor(R.color.color_gray1));
        tvProduct.setTextColor(getResources().getColor(R.color.color_gray1));
        tvVip.setTextColor(getResources().getColor(R.color.color_gray1));
        tvMine.setTextColor(getResources().getColor(R.color.color_gray1));
        tvMore.setTextColor(getResources().getColor(R.color.color_gray1));
    }

    /**
     * 设置根据tab切换fragment
     *
     * @param index
     */
    public void setTabSelection(int index) {
        currentIndex = index;
        // Reset and hide run first, so exactly one tab ends up highlighted and one fragment shown;
        // for index 7 every tab stays gray and every fragment hidden.
        resetBtn();
        final FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                reflushFirstFragment(transaction);
                break;
            case 1:
                reflushSecondFragment(transaction);
                break;
            case 2:
                reflushThirdFragment(transaction);
                break;
            case 3:
                reflushForthFragment(transaction);
                break;
            case 4:
                reflushFiveFragment(transaction);
                break;
            default:
                break;
        }
        // Allows the commit even after the activity state has been saved, at the cost that such a
        // change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        lastIndex = index;
    }

    private void reflushFirstFragment(FragmentTransaction transaction) {
        // The home and mine tabs highlight with the dark red color, the other three with the plain
        // red.
        ibtnHome.setImageResource(R.drawable.tab_video_select);
        tvHome.setTextColor(getResources().getColor(R.color.color_red_dark));
        tvTitle.setText(R.string.wt_home);
        // The title text is set but hidden on the home tab and shown on the other four.
        tvTitle.setVisibility(View.GONE);
        if (movieFragment == null) {
            movieFragment = new MovieFragment();
            // The tag "0" has to match the lookup in onCreate; each tab uses its index as the tag
            // in the same way.
            transaction.add(R.id.id_content, movieFragment, "0");
        } else {
            transaction.show(movieFragment);
        }
    }

    private void reflushSecondFragment(FragmentTransaction transaction) {
        ibtnProduct.setImageResource(R.drawable.wt_tab_product_select);
        tvProduct.setTextColor(getResources().getColor(R.color.color_red));
        tvTitle.setText(R.string.wt_product);
        tvTitle.setVisibility(View.VISIBLE);
        if (secondFragment == null) {
            secondFragment = new SecondFragment();
            transaction.add(R.id.id_content, secondFragment, "1");
        } else {
            transaction.show(secondFragment);
        }
    }

    private void reflushThirdFragment(FragmentTransaction transaction) {
        ibtnVip.setImageResource(R.drawable.wt_tab_vip_select);
        tvVip.setTextColor(getResources().getColor(R.color.color_red));
        tvTitle.setText(R.string.wt_vip);
        tvTitle.setVisibility(View.VISIBLE);
        if (thirdFragment == null) {
            thirdFragment = new ThirdFragment();
            transaction.add(R.id.id_content, thirdFragment, "2");
        } else {
            transaction.show(thirdFragment);
        }
    }

    private void reflushForthFragment(FragmentTransaction transaction) {
        ibtnMine.setImageResource(R.drawable.tab_user_select);
        tvMine.setTextColor(getResources().getColor(R.color.color_red_dark));
        tvTitle.setText(R.string.wt_mine);
        tvTitle.setVisibility(View.VISIBLE);
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.id_content, mineFragment, "3");
        } else {
            transaction.show(mineFragment);
        }
    }

    private void reflushFiveFragment(FragmentTransaction transaction) {
        ibtnMore.setImageResource(R.drawable.wt_tab_more_select);
        tvMore.setTextColor(getResources().getColor(R.color.color_red));
        tvTitle.setText(R.string.wt_more);
        tvTitle.setVisibility(View.VISIBLE);
        if (fiveFragment == null) {
            fiveFragment = new FiveFragment();
            transaction.add(R.id.id_content, fiveFragment, "4");
        } else {
            transaction.show(fiveFragment);
        }
    }

    /**
     * 隐藏所有fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments created so far can be hidden; the chosen one is shown again later in the
        // same transaction.
        if (movieFragment != null) {
            transaction.hide(movieFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (fiveFragment != null) {
            transaction.hide(fiveFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Layouts map to indices home 0, product 1, vip 2, mine 3, more 4; other ids do nothing.
        switch (v.getId()) {
            case R.id.layoutVip:
                setTabSelection(2);
                break;
            case R.id.layoutHome:
                setTabSelection(0);
                break;
            case R.id.layoutProduct:
                setTabSelection(1);
                break;
            case R.id.layoutMine:
                setTabSelection(3);
                break;
            case R.id.layoutMore:
                setTabSelection(4);
                break;
        }
    }
}
