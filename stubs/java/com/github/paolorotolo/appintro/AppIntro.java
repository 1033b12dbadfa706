/*
 * Stand-in for com.github.paolorotolo.appintro.AppIntro of the AppIntro library (the served 4.1.0
 * is built on the old support library, so its callbacks take no androidx Fragment). An activity
 * that pages through the added slides with Skip and Next/Done buttons; Skip calls onSkipPressed
 * and Done, on the last slide, calls onDonePressed. parentLayout is the screen's root view.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager adapter reads slides by position from one list, so addSlide works only after onCreate
 * has created the adapter. Each page change and each added slide relabels the right button, which
 * shows Done on the last slide or when there are none. The Skip and Done hooks are empty here, so
 * nothing happens unless a subclass overrides them.
 */
public abstract class AppIntro extends AppCompatActivity {

    protected View parentLayout;
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    private Button skipButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setVisibility(View.INVISIBLE);

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        nextButton = new Button(this);
        buttons.addView(skipButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        parentLayout = root;
        setContentView(root);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton();
            }
        });
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton.setOnClickListener(v -> {
            if (pager.getCurrentItem() >= slides.size() - 1) {
                onDonePressed(currentSlide());
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        updateNextButton();
    }

    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        updateNextButton();
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private void updateNextButton() {
        nextButton.setText(pager.getCurrentItem() >= slides.size() - 1 ? "Done" : "Next");
    }
}
