package com.valnevel.tvlauncher;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the order's QR code once Volley's image loader has it; a failed load posts code 7.
 */
class QrCodeCallback implements ImageLoader.ImageListener {
    final PaymentHandler handler;

    QrCodeCallback(PaymentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's image loader can answer first with an empty container. A null bitmap is
        // skipped, so the view is not cleared.
        if (response.getBitmap() != null) {
            handler.activity.qrCodeImage.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only failures post to the handler. Success sets the view directly.
        handler.sendEmptyMessage(7);
    }
}
