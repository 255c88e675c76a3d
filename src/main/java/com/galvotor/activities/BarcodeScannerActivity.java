package com.galvotor.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a badge's code with the camera and hands it to BarcodeHandlerActivity, which follows the
 * user or, in the exhibitor app, makes a lead.
 */
public class BarcodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;

    @Override
    public void zOnCreate(Bundle savedInstanceState) {
        super.zOnCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent(this, BarcodeHandlerActivity.class);
        intent.putExtra(BarcodeHandlerActivity.INPUT_CODE, result.getText());
        intent.putExtra(BarcodeHandlerActivity.INPUT_FORMAT, result.getBarcodeFormat().toString());
        startActivity(intent);
        finish();
    }
}
