/*
 * Click listener bound to one delivery type row. On click it hands that type's tag to the
 * adapter's selectedCallback, so the adapter's owner learns which option was picked.
 */
package app.checkout.delivery;

import android.view.View;

import com.ixnevia.android.checkout.deliverytype.model.DeliveryTypeInfo;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryTypeClickListener implements View.OnClickListener {
    public final DeliveryTypeInfo deliveryType;
    public final DeliveryTypeAdapter host;

    public DeliveryTypeClickListener(final DeliveryTypeAdapter deliveryTypeAdapter, final DeliveryTypeInfo deliveryTypeInfo) {
        this.host = deliveryTypeAdapter;
        this.deliveryType = deliveryTypeInfo;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(deliveryType, "$deliveryType");
        // Only the tag is passed, not the DeliveryTypeInfo, so the receiver must identify the
        // choice by tag.
        host.selectedCallback.invoke(deliveryType.getTag());
    }
}
