/*
 * Keeps three parallel lists, with index i of each holding one page's fragment, title and icon
 * resource id. Pages are added only through addFragment, which keeps the lists the same length;
 * getCount reads the fragment list while titles and icons are looked up by the same index.
 * getTabView builds a custom_tab view with text and icon tinted yellow, and getSimpleTabView
 * builds the same view with the layout's own colors.
 */
package app.questions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvotix.crisil.R;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List fragments = new ArrayList<>();
    private final List tabTitles = new ArrayList<>();
    private final List tabIcons = new ArrayList<>();
    private Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return (CharSequence) this.tabTitles.get(i);
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    public void addFragment(Fragment fragment, String str, int i) {
        this.fragments.add(fragment);
        this.tabTitles.add(str);
        // The int resource id is boxed to Integer here and unboxed in the tab-view builders.
        this.tabIcons.add(i);
    }

    public View getTabView(int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.custom_tab, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tabTextView);
        textView.setText((CharSequence) this.tabTitles.get(i));
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.yellow));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.tabImageView);
        imageView.setImageResource(((Integer) this.tabIcons.get(i)).intValue());
        // SRC_ATOP paints the yellow only over the icon's opaque pixels, keeping its shape.
        imageView.setColorFilter(ContextCompat.getColor(this.context, R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        return inflate;
    }

    /**
     * The selected tab's view: the tinted one of getTabView.
     */
    public View getSelectedTabView(int i) {
        return getTabView(i);
    }

    public View getSimpleTabView(int i) {
        // No tint is applied here, so text and icon keep the colors set in custom_tab.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.custom_tab, null);
        ((TextView) inflate.findViewById(R.id.tabTextView)).setText((CharSequence) this.tabTitles.get(i));
        ((ImageView) inflate.findViewById(R.id.tabImageView)).setImageResource(((Integer) this.tabIcons.get(i)).intValue());
        return inflate;
    }
}
