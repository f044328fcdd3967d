/*
 * Assigns the seven grid fields of a CommunityFragment from a view source and clears them again on
 * unbind. The constructor must run before the fragment touches any grid, and unbind may succeed
 * only once per instance.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.widget.MyGridView;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an exception naming the field if the id
   * is absent from the source or the view is not a MyGridView, so a layout mismatch surfaces at
   * bind time.
   */
  public CommunityFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mGvPropertyServices = finder.findRequiredViewAsType(source, R.id.gv_property_services, "field 'mGvPropertyServices'", MyGridView.class);
    target.mGvLifeCenter = finder.findRequiredViewAsType(source, R.id.gv_life_center, "field 'mGvLifeCenter'", MyGridView.class);
    target.mGvEducationCenter = finder.findRequiredViewAsType(source, R.id.gv_education_center, "field 'mGvEducationCenter'", MyGridView.class);
    target.mGvHealthCareFacility = finder.findRequiredViewAsType(source, R.id.gv_health_care_facility, "field 'mGvHealthCareFacility'", MyGridView.class);
    target.mGvInformationTechnologyCenter = finder.findRequiredViewAsType(source, R.id.gv_information_technology_center, "field 'mGvInformationTechnologyCenter'", MyGridView.class);
    target.mGvWholeHouseCustom = finder.findRequiredViewAsType(source, R.id.gv_whole_house_custom, "field 'mGvWholeHouseCustom'", MyGridView.class);
    target.mGvUnionMerchant = finder.findRequiredViewAsType(source, R.id.gv_union_merchant, "field 'mGvUnionMerchant'", MyGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGvPropertyServices = null;
    target.mGvLifeCenter = null;
    target.mGvEducationCenter = null;
    target.mGvHealthCareFacility = null;
    target.mGvInformationTechnologyCenter = null;
    target.mGvWholeHouseCustom = null;
    target.mGvUnionMerchant = null;

    this.target = null;
  }
}
