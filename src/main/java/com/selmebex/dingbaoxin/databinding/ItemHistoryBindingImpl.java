/*
 * Binds a history row to four variables: the AlarmHandler item, an alarm list presenter that
 * formats the item's in-time, a preview presenter used as the photo click handler, and the adapter
 * for the photo and video list. Each setter ORs its own bit into mDirtyFlags (0x1 preview
 * presenter, 0x2 alarm list presenter, 0x4 adapter, 0x8 data) and requests a rebind, while
 * invalidateAll sets 0x10. executeBindings takes and clears the bits, then tests one mask per
 * group of views. Each mask combines the bits of the variables that group reads with 0x10, so only
 * views whose inputs changed are rewritten.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import com.selmebex.dingbaoxin.R;

public class ItemHistoryBindingImpl extends ItemHistoryBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects six views: index 0 is the root layout, then ivHeader, tvName, tvTime, tvContent
        // and rvPhotoVideo at indexes 1 to 5, matching the casts passed to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.ivHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPhotoVideo.setTag(null);
        this.tvContent.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is 0x10, the full-invalidate bit that every mask below includes, so the first
            // pass after construction updates every view.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids follow the ones each setter passes to notifyPropertyChanged; unknown ids return
        // false and change nothing.
        if (8 == variableId) {
            setPrepresenter((com.selmebex.dingbaoxin.ui.presenter.PhotoVideoPrePresenter) variable);
        }
        else if (5 == variableId) {
            setAlarmlistpresenter((com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (6 == variableId) {
            setData((com.selmebex.dingbaoxin.net.response.AlarmHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrepresenter(com.selmebex.dingbaoxin.ui.presenter.PhotoVideoPrePresenter Prepresenter) {
        this.mPrepresenter = Prepresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAlarmlistpresenter(com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter Alarmlistpresenter) {
        this.mAlarmlistpresenter = Alarmlistpresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setData(com.selmebex.dingbaoxin.net.response.AlarmHandler Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter running during binding
            // sets new bits and causes another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAvatarUrl = null;
        java.lang.String dataRemark = null;
        com.selmebex.dingbaoxin.ui.presenter.PhotoVideoPrePresenter prepresenter = mPrepresenter;
        java.lang.String alarmlistpresenterGetAlarmCreateTimeYMDHMSDataInTime = null;
        com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter alarmlistpresenter = mAlarmlistpresenter;
        long dataInTime = 0L;
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;
        java.lang.String dataHandlerName = null;
        com.selmebex.dingbaoxin.net.response.AlarmHandler data = mData;

        // 0x1a is data (0x8), alarm list presenter (0x2) and invalidate (0x10), the inputs of the
        // time text. For example, setAdapter alone gives 0x4, which fails this mask and skips
        // every read here.
        if ((dirtyFlags & 0x1aL) != 0) {


                // Avatar, remark and handler name need only the data bit or a full invalidation,
                // so a presenter change (0x2) reaches tvTime without reloading the avatar image.
                if ((dirtyFlags & 0x18L) != 0) {
                        if (data != null) {
                            // read data.avatarUrl
                            dataAvatarUrl = data.getAvatarUrl();
                            // read data.remark
                            dataRemark = data.getRemark();
                            // read data.handlerName
                            dataHandlerName = data.getHandlerName();
                        }
                }

                // The in-time is read outside the 0x18 check because a presenter change alone
                // still needs it; a null item leaves it 0, and that 0 is still formatted.
                if (data != null) {
                    // read data.inTime
                    dataInTime = data.getInTime();
                }


                // With no alarm list presenter, the time text is set to null.
                if (alarmlistpresenter != null) {
                    // read alarmlistpresenter.getAlarmCreateTimeYMDHMS(data.inTime)
                    alarmlistpresenterGetAlarmCreateTimeYMDHMSDataInTime = alarmlistpresenter.getAlarmCreateTimeYMDHMS(dataInTime);
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The placeholder drawable is looked up from the image view's own context on each
            // pass; with a null item, the URL passed is null.
            com.selmebex.dingbaoxin.binding.BindingImageViewKt.showImageWithGlide(this.ivHeader, dataAvatarUrl, 16, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivHeader.getContext(), R.drawable.icon_default_header));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataHandlerName);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Runs only for the adapter bit (0x4) or a full invalidation, so changing the item
            // does not reassign the adapter.
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvPhotoVideo, adapter);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The preview presenter is attached to rvPhotoVideo only when it changes (0x1) or on a
            // full invalidation; a null presenter is passed through unchanged.
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.setOnPhotoImageCLick(this.rvPhotoVideo, prepresenter);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, alarmlistpresenterGetAlarmCreateTimeYMDHMSDataInTime);
        }
    }
    /* flag mapping
        flag 0 (0x1L): prepresenter
        flag 1 (0x2L): alarmlistpresenter
        flag 2 (0x4L): adapter
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
