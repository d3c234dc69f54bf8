/*
 * Wires the views of WaiterInfoActivity's layout into its fields and its back button to a click
 * handler, then clears those fields again. bind looks up each id through the Finder, checks that
 * the view exists and has the field's type, and assigns it directly onto the target. This works
 * because the activity declares these fields without private. The activity calls ButterKnife.bind
 * after setContentView, so every lookup sees the inflated layout. unbind reverses the field
 * assignments only. A view added to or removed from the layout must be mirrored in both methods
 * and in the activity's field list.
 */
package com.rendavan.ygdjActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sdses.ygdj.android.R;

/**
 * The bound T is WaiterInfoActivity or any subclass, so a subclass keeps these bindings if it
 * inherits the same package-visible fields and uses a layout that holds every id below.
 */
public class WaiterInfoActivity$$ViewBinder<T extends WaiterInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * When the activity calls ButterKnife.bind(this), the activity is both target and source, so
     * each id is searched in its content view. Assignments run top to bottom, so a failure stops
     * at the first missing or mistyped view and leaves every later field unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an IllegalStateException naming the quoted description when the
        // id is absent. castView throws when the found view is not the field's declared type, here
        // TextView. For example, a layout that turned tv_info_s0 into an ImageView would fail on
        // this line rather than later in the activity.
        target.tvInfoS0 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s0, "field 'tvInfoS0'"), R.id.tv_info_s0, "field 'tvInfoS0'");
        target.tvInfoE0 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e0, "field 'tvInfoE0'"), R.id.tv_info_e0, "field 'tvInfoE0'");
        // Rows 0 to 8 each bind three views sharing one index: an S TextView, an E TextView and a
        // RelativeLayout. For most indexes the activity writes values into the E view and shows or
        // hides the RelativeLayout. The S views are only bound.
        target.rlInfo0 = finder.castView(finder.findRequiredView(source, R.id.rl_info_0, "field 'rlInfo0'"), R.id.rl_info_0, "field 'rlInfo0'");
        target.tvInfoS1 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s1, "field 'tvInfoS1'"), R.id.tv_info_s1, "field 'tvInfoS1'");
        target.tvInfoE1 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e1, "field 'tvInfoE1'"), R.id.tv_info_e1, "field 'tvInfoE1'");
        target.rlInfo1 = finder.castView(finder.findRequiredView(source, R.id.rl_info_1, "field 'rlInfo1'"), R.id.rl_info_1, "field 'rlInfo1'");
        target.tvInfoS2 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s2, "field 'tvInfoS2'"), R.id.tv_info_s2, "field 'tvInfoS2'");
        target.tvInfoE2 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e2, "field 'tvInfoE2'"), R.id.tv_info_e2, "field 'tvInfoE2'");
        target.rlInfo2 = finder.castView(finder.findRequiredView(source, R.id.rl_info_2, "field 'rlInfo2'"), R.id.rl_info_2, "field 'rlInfo2'");
        target.tvInfoS3 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s3, "field 'tvInfoS3'"), R.id.tv_info_s3, "field 'tvInfoS3'");
        target.tvInfoE3 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e3, "field 'tvInfoE3'"), R.id.tv_info_e3, "field 'tvInfoE3'");
        target.rlInfo3 = finder.castView(finder.findRequiredView(source, R.id.rl_info_3, "field 'rlInfo3'"), R.id.rl_info_3, "field 'rlInfo3'");
        target.tvInfoS4 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s4, "field 'tvInfoS4'"), R.id.tv_info_s4, "field 'tvInfoS4'");
        target.tvInfoE4 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e4, "field 'tvInfoE4'"), R.id.tv_info_e4, "field 'tvInfoE4'");
        target.rlInfo4 = finder.castView(finder.findRequiredView(source, R.id.rl_info_4, "field 'rlInfo4'"), R.id.rl_info_4, "field 'rlInfo4'");
        target.tvInfoS5 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s5, "field 'tvInfoS5'"), R.id.tv_info_s5, "field 'tvInfoS5'");
        target.tvInfoE5 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e5, "field 'tvInfoE5'"), R.id.tv_info_e5, "field 'tvInfoE5'");
        target.rlInfo5 = finder.castView(finder.findRequiredView(source, R.id.rl_info_5, "field 'rlInfo5'"), R.id.rl_info_5, "field 'rlInfo5'");
        target.tvInfoS6 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s6, "field 'tvInfoS6'"), R.id.tv_info_s6, "field 'tvInfoS6'");
        target.tvInfoE6 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e6, "field 'tvInfoE6'"), R.id.tv_info_e6, "field 'tvInfoE6'");
        target.rlInfo6 = finder.castView(finder.findRequiredView(source, R.id.rl_info_6, "field 'rlInfo6'"), R.id.rl_info_6, "field 'rlInfo6'");
        target.tvInfoS7 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s7, "field 'tvInfoS7'"), R.id.tv_info_s7, "field 'tvInfoS7'");
        target.tvInfoE7 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e7, "field 'tvInfoE7'"), R.id.tv_info_e7, "field 'tvInfoE7'");
        target.rlInfo7 = finder.castView(finder.findRequiredView(source, R.id.rl_info_7, "field 'rlInfo7'"), R.id.rl_info_7, "field 'rlInfo7'");
        target.tvInfoS8 = finder.castView(finder.findRequiredView(source, R.id.tv_info_s8, "field 'tvInfoS8'"), R.id.tv_info_s8, "field 'tvInfoS8'");
        target.tvInfoE8 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e8, "field 'tvInfoE8'"), R.id.tv_info_e8, "field 'tvInfoE8'");
        target.rlInfo8 = finder.castView(finder.findRequiredView(source, R.id.rl_info_8, "field 'rlInfo8'"), R.id.rl_info_8, "field 'rlInfo8'");
        // llInfo and llError are the two panels the activity swaps between with GONE and VISIBLE,
        // depending on the nested code in the server reply.
        target.llInfo = finder.castView(finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'"), R.id.ll_info, "field 'llInfo'");
        target.ivInfoTitle = finder.castView(finder.findRequiredView(source, R.id.iv_info_title, "field 'ivInfoTitle'"), R.id.iv_info_title, "field 'ivInfoTitle'");
        target.tvInfoTitle = finder.castView(finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'"), R.id.tv_info_title, "field 'tvInfoTitle'");
        // back is only stored as an ImageView; the click handler further down is attached to a
        // different id, btn_back, not to this view.
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.tvError = finder.castView(finder.findRequiredView(source, R.id.tv_error, "field 'tvError'"), R.id.tv_error, "field 'tvError'");
        target.tvInfoName = finder.castView(finder.findRequiredView(source, R.id.tv_info_name, "field 'tvInfoName'"), R.id.tv_info_name, "field 'tvInfoName'");
        target.tvInfoId = finder.castView(finder.findRequiredView(source, R.id.tv_info_id, "field 'tvInfoId'"), R.id.tv_info_id, "field 'tvInfoId'");
        target.llError = finder.castView(finder.findRequiredView(source, R.id.ll_error, "field 'llError'"), R.id.ll_error, "field 'llError'");
        // ivInfo0 and ivInfo1 are rotated to 90 or 0 degrees by the activity to mark which of
        // llBasisInfo and llAdjectiveInfo is open.
        target.ivInfo0 = finder.castView(finder.findRequiredView(source, R.id.iv_info_0, "field 'ivInfo0'"), R.id.iv_info_0, "field 'ivInfo0'");
        target.ivInfo1 = finder.castView(finder.findRequiredView(source, R.id.iv_info_1, "field 'ivInfo1'"), R.id.iv_info_1, "field 'ivInfo1'");
        // The views whose ids end in 1 (e01 through e101 and their matching rl rows) are filled
        // only when the activity receives the GztResult event. Until then they keep the layout's
        // own text.
        target.tvInfoE01 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e01, "field 'tvInfoE01'"), R.id.tv_info_e01, "field 'tvInfoE01'");
        target.rlInfo01 = finder.castView(finder.findRequiredView(source, R.id.rl_info_01, "field 'rlInfo01'"), R.id.rl_info_01, "field 'rlInfo01'");
        target.tvInfoE11 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e11, "field 'tvInfoE11'"), R.id.tv_info_e11, "field 'tvInfoE11'");
        target.rlInfo11 = finder.castView(finder.findRequiredView(source, R.id.rl_info_11, "field 'rlInfo11'"), R.id.rl_info_11, "field 'rlInfo11'");
        target.tvInfoE21 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e21, "field 'tvInfoE21'"), R.id.tv_info_e21, "field 'tvInfoE21'");
        target.rlInfo21 = finder.castView(finder.findRequiredView(source, R.id.rl_info_21, "field 'rlInfo21'"), R.id.rl_info_21, "field 'rlInfo21'");
        target.tvInfoE31 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e31, "field 'tvInfoE31'"), R.id.tv_info_e31, "field 'tvInfoE31'");
        target.rlInfo31 = finder.castView(finder.findRequiredView(source, R.id.rl_info_31, "field 'rlInfo31'"), R.id.rl_info_31, "field 'rlInfo31'");
        target.llInfo1 = finder.castView(finder.findRequiredView(source, R.id.ll_info_1, "field 'llInfo1'"), R.id.ll_info_1, "field 'llInfo1'");
        // llBasisInfo and llAdjectiveInfo are the two expandable sections. rlInfoJc and rlInfoGz
        // below are the headers the activity makes clickable to switch between them.
        target.llBasisInfo = finder.castView(finder.findRequiredView(source, R.id.ll_basis_info, "field 'llBasisInfo'"), R.id.ll_basis_info, "field 'llBasisInfo'");
        target.llAdjectiveInfo = finder.castView(finder.findRequiredView(source, R.id.ll_adjective_info, "field 'llAdjectiveInfo'"), R.id.ll_adjective_info, "field 'llAdjectiveInfo'");
        target.tvInfoE51 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e51, "field 'tvInfoE51'"), R.id.tv_info_e51, "field 'tvInfoE51'");
        target.rlInfo51 = finder.castView(finder.findRequiredView(source, R.id.rl_info_51, "field 'rlInfo51'"), R.id.rl_info_51, "field 'rlInfo51'");
        target.tvInfoE61 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e61, "field 'tvInfoE61'"), R.id.tv_info_e61, "field 'tvInfoE61'");
        target.rlInfo61 = finder.castView(finder.findRequiredView(source, R.id.rl_info_61, "field 'rlInfo61'"), R.id.rl_info_61, "field 'rlInfo61'");
        target.tvInfoE101 = finder.castView(finder.findRequiredView(source, R.id.tv_info_e101, "field 'tvInfoE101'"), R.id.tv_info_e101, "field 'tvInfoE101'");
        target.rlInfo101 = finder.castView(finder.findRequiredView(source, R.id.rl_info_101, "field 'rlInfo101'"), R.id.rl_info_101, "field 'rlInfo101'");
        target.tvInfoPay = finder.castView(finder.findRequiredView(source, R.id.tv_info_pay, "field 'tvInfoPay'"), R.id.tv_info_pay, "field 'tvInfoPay'");
        target.rlInfoJc = finder.castView(finder.findRequiredView(source, R.id.rl_info_jc, "field 'rlInfoJc'"), R.id.rl_info_jc, "field 'rlInfoJc'");
        target.rlInfoGz = finder.castView(finder.findRequiredView(source, R.id.rl_info_gz, "field 'rlInfoGz'"), R.id.rl_info_gz, "field 'rlInfoGz'");
        // refresh_layout must be a SwipeRefreshLayout, the declared field type; the activity
        // disables its swipe gesture right after binding.
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.tvInfoHz = finder.castView(finder.findRequiredView(source, R.id.tv_info_hz, "field 'tvInfoHz'"), R.id.tv_info_hz, "field 'tvInfoHz'");
        target.tvInfoPj = finder.castView(finder.findRequiredView(source, R.id.tv_info_pj, "field 'tvInfoPj'"), R.id.tv_info_pj, "field 'tvInfoPj'");
        target.tvInfoFwxm = finder.castView(finder.findRequiredView(source, R.id.tv_info_fwxm, "field 'tvInfoFwxm'"), R.id.tv_info_fwxm, "field 'tvInfoFwxm'");
        target.tvInfoFwdj = finder.castView(finder.findRequiredView(source, R.id.tv_info_fwdj, "field 'tvInfoFwdj'"), R.id.tv_info_fwdj, "field 'tvInfoFwdj'");
        // This is a method binding: unlike the fields, the found view is not stored on the target
        // and is only used to attach a listener.
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops extra clicks that arrive before it re-enables. A fast
        // double tap on btn_back therefore triggers one onViewClicked call instead of two back
        // presses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The listener captures target from the final parameter, so it keeps calling the
                // same activity instance for as long as btn_back holds this listener.
                target.onViewClicked();
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null, in the same order, so the target stops
     * referencing its views. It does not detach the btn_back listener, which still points at
     * target.
     */
    @Override
    public void unbind(T target) {
        // Only fields are cleared. After this, any activity code that touches these views gets a
        // NullPointerException, so unbind must come after their last use.
        target.tvInfoS0 = null;
        target.tvInfoE0 = null;
        target.rlInfo0 = null;
        target.tvInfoS1 = null;
        target.tvInfoE1 = null;
        target.rlInfo1 = null;
        target.tvInfoS2 = null;
        target.tvInfoE2 = null;
        target.rlInfo2 = null;
        target.tvInfoS3 = null;
        target.tvInfoE3 = null;
        target.rlInfo3 = null;
        target.tvInfoS4 = null;
        target.tvInfoE4 = null;
        target.rlInfo4 = null;
        target.tvInfoS5 = null;
        target.tvInfoE5 = null;
        target.rlInfo5 = null;
        target.tvInfoS6 = null;
        target.tvInfoE6 = null;
        target.rlInfo6 = null;
        target.tvInfoS7 = null;
        target.tvInfoE7 = null;
        target.rlInfo7 = null;
        target.tvInfoS8 = null;
        target.tvInfoE8 = null;
        target.rlInfo8 = null;
        target.llInfo = null;
        target.ivInfoTitle = null;
        target.tvInfoTitle = null;
        target.back = null;
        target.tvError = null;
        target.tvInfoName = null;
        target.tvInfoId = null;
        target.llError = null;
        target.ivInfo0 = null;
        target.ivInfo1 = null;
        target.tvInfoE01 = null;
        target.rlInfo01 = null;
        target.tvInfoE11 = null;
        target.rlInfo11 = null;
        target.tvInfoE21 = null;
        target.rlInfo21 = null;
        target.tvInfoE31 = null;
        target.rlInfo31 = null;
        target.llInfo1 = null;
        target.llBasisInfo = null;
        target.llAdjectiveInfo = null;
        target.tvInfoE51 = null;
        target.rlInfo51 = null;
        target.tvInfoE61 = null;
        target.rlInfo61 = null;
        target.tvInfoE101 = null;
        target.rlInfo101 = null;
        target.tvInfoPay = null;
        target.rlInfoJc = null;
        target.rlInfoGz = null;
        target.refreshLayout = null;
        target.tvInfoHz = null;
        target.tvInfoPj = null;
        target.tvInfoFwxm = null;
        // tvInfoFwdj is the last entry in both lists; a field added at the end of bind needs its
        // null assignment added here as well.
        target.tvInfoFwdj = null;
    }
}
