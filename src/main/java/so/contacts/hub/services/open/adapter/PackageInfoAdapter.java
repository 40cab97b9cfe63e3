/*
 * Lists PackageInfo entries as radio-button rows and tracks one selected package by its order
 * number. A row is disabled when the requested quantity exceeds the package's remaining count.
 * Tapping a row toggles its radio, and tapping an already checked radio clears it. Each check
 * change goes through PackageCheckedListener, which updates selectedPackage, notifies the
 * OnPackageSelectedListener and redraws. getView rebuilds each row's checked state from
 * selectedPackage.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.PackageInfo;

public class PackageInfoAdapter extends BaseAdapter {

    private List<PackageInfo> packages;
    private Context context;
    /**
     * Units the order needs; rows whose remaining count is below it are shown as unavailable.
     */
    private int quantity = 0;
    
    /**
     * Package-private so PackageCheckedListener can update the selection and notify from a row.
     */
    OnPackageSelectedListener selectionListener;
    
    PackageInfo selectedPackage;

    public PackageInfoAdapter(Context context, List<PackageInfo> list, OnPackageSelectedListener listener) {
        setPackages(list);
        this.context = context;
        this.selectionListener = listener;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Only stores the value; rows are re-evaluated when next bound.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPackages(List<PackageInfo> packages) {
        // A null list becomes an empty one, so getCount and getView never see null.
        if (packages == null) {
            this.packages = new ArrayList<PackageInfo>();
        } else {
            this.packages = packages;
        }
    }
    
    public void setSelectedPackage(PackageInfo pkgInfo){
        this.selectedPackage = pkgInfo;
    }
    
    /**
     * Only a COUNT type shows the remaining-count label; any other or empty type shows nothing.
     */
    private CharSequence formatTypeLabel(Context context, String type, int remaining){
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (type.equals("COUNT")) {
            return context.getResources().getString(R.string.package_info_remaining, String.valueOf(remaining));
        }
        return "";
    }
    
    private boolean isSelectedPackage(PackageInfo packageInfo){
        if(selectedPackage == null || packageInfo == null ){
            return false;
        }
        // Packages without an order number never match, so they cannot appear selected.
        if(TextUtils.isEmpty(packageInfo.getPackageOrderNo()) 
                || TextUtils.isEmpty(selectedPackage.getPackageOrderNo())){
            return false;
        }
        return packageInfo.getPackageOrderNo().equals(selectedPackage.getPackageOrderNo());
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.store_info_package_info_item, parent, false);
        }
        TextView nameTextView = (TextView) convertView.findViewById(R.id.package_item_name);
        TextView countTextView = (TextView) convertView.findViewById(R.id.package_item_count);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.package_item_radioButton);
        TextView unavailableTextView = (TextView) convertView.findViewById(R.id.package_item_unavailable);
        PackageInfo packageInfo = packages.get(position);

        nameTextView.setText(packageInfo.getPackageName());

        // Example: total 5 and used 3 give 2 remaining; quantity 3 disables the row, while
        // quantity 2 leaves it selectable.
        int remainingCount = packageInfo.getPackageResourceTotal() - packageInfo.getPackageResourceUsed();
        countTextView.setText(formatTypeLabel(context, packageInfo.getPackageType() ,remainingCount));
        
        final RadioButton rb = radioButton;
        
        // The old listener is detached before setChecked, so rebinding a recycled row does not
        // fire PackageCheckedListener for the wrong package.
        rb.setOnCheckedChangeListener(null);
        if(getQuantity() > remainingCount){
            radioButton.setChecked(false);
            radioButton.setVisibility(View.GONE);
            unavailableTextView.setVisibility(View.VISIBLE);
            convertView.setAlpha(0.3f);
            convertView.setClickable(false);
            convertView.setEnabled(false);
        }else{
            radioButton.setVisibility(View.VISIBLE);
            unavailableTextView.setVisibility(View.GONE);
            convertView.setClickable(true);
            convertView.setEnabled(true);
            convertView.setOnClickListener(new ToggleClickListener(this, radioButton));
            
            if(isSelectedPackage(packageInfo)){
                // Binding the selected row reports it to the listener again on every redraw.
                if(this.selectionListener != null){
                    this.selectionListener.onPackageSelected(packageInfo);
                }
                radioButton.setChecked(true);
                // A checked radio gets ClearCheckClickListener because tapping a checked
                // RadioButton does not uncheck it by itself.
                radioButton.setOnClickListener(new ClearCheckClickListener(this, radioButton));
            }else{
                radioButton.setChecked(false);
                radioButton.setOnClickListener(null);
            }
            // Attached last, so only changes made after binding reach it.
            radioButton.setOnCheckedChangeListener(new PackageCheckedListener(this, packageInfo));
            convertView.setAlpha(1f);
        }
        
        return convertView;
    }

}
