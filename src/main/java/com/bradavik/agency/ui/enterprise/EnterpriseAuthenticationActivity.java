/*
 * Shows the company's current authentication record read-only: a status badge, the text fields and
 * up to four document thumbnails. initView derives the thumbnail sizes from the screen width
 * before any data arrives. initData reads the org id and requests the record through
 * LoadDetailCallback, and showDetail renders whatever is in authInfo. showDetail also sets a has*
 * flag for each image it finds. Tapping a thumbnail opens a full-size overlay only when its flag
 * is set, and back closes that overlay before leaving. The re-authenticate button opens
 * AuthenticationBusinessLicenseActivity on top of this screen.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.util.ActivityRegistry;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAuthenticationActivity extends BaseActivity {

    @ViewInject(R.id.imageStatus)
    ImageView statusImage;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textFailReason)
    TextView failReasonText;
    @ViewInject(R.id.relativeFail)
    RelativeLayout failLayout;

    @ViewInject(R.id.textCompanyName)
    TextView companyNameText;
    @ViewInject(R.id.textAddress)
    TextView addressText;
    @ViewInject(R.id.textCreditCode)
    TextView creditCodeText;
    @ViewInject(R.id.textLegalPersonName)
    TextView legalPersonNameText;
    @ViewInject(R.id.textLegalPersonCard)
    TextView legalPersonCardText;
    @ViewInject(R.id.textContactName)
    TextView contactNameText;
    @ViewInject(R.id.textContactPhone)
    TextView contactPhoneText;

    @ViewInject(R.id.imageUploadBusinessLicense)
    ImageView licenseImage;
    @ViewInject(R.id.imageUploadCardFront)
    ImageView cardFrontImage;
    @ViewInject(R.id.imageUploadCardOpposite)
    ImageView cardBackImage;
    @ViewInject(R.id.imageUploadAuthorization)
    ImageView authorizationImage;

    @ViewInject(R.id.relativeExample)
    RelativeLayout exampleLayout;
    @ViewInject(R.id.imageBigPic)
    ImageView bigPicImage;
    @ViewInject(R.id.textOrgShortName)
    TextView orgShortNameText;

    /**
     * Usable width: screen width minus the horizontal margin on both sides.
     */
    private int imageWidth;
    private int idCardHeight;
    private int licenseHeight;

    /**
     * These flags start false and are only set to true in showDetail when the matching image path
     * is non-empty. They gate the tap-to-enlarge cases in onClick.
     */
    private boolean hasLicense = false;
    private boolean hasCardFront = false;
    private boolean hasCardBack = false;
    private boolean hasAuthorization = false;

    private int orgId;

    DtoCompanyAuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_authentication);
        ButterKnife.bind(this);
        subTag = "企业认证页面";
        init();
    }

    @Override
    protected void initView() {
        imageWidth = GetAndroidScreenSize.getScreenPixelsWidth(context)
                - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        // Multiplying before dividing keeps integer precision (540 / 856 alone would be 0). For
        // example, a width of 1000 gives 540000 / 856 = 630 after integer division, a landscape
        // card shape.
        idCardHeight = (imageWidth * 540) / 856;
        // Portrait page shape, taller than wide: a width of 1000 gives 1485000 / 1050 = 1414 after
        // integer division. The same height is reused for the authorization image.
        licenseHeight = (imageWidth * 1485) / 1050;
    }

    @Override
    protected void initData() {
        ActivityRegistry.getInstance().addActivity(this);
        orgId = BaseApplication.preferences.getOrgId();

        // Same guard as the licence form: with no stored org id, the screen closes without
        // requesting anything.
        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
            return;
        }

        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.buttonBigPicClose:
                exampleLayout.setVisibility(View.GONE);
                break;

            case R.id.imageUploadBusinessLicense:
                // The flag can only be true after showDetail has read authInfo, so this check also
                // keeps authInfo from being read before it is loaded.
                if (hasLicense) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    // The overlay loads the full image through the app's image loader, using the
                    // same getThirdTokenWithSuffix path that the thumbnail used with Picasso.
                    BaseApplication.imageLoader.loadDrawable(bigPicImage, BaseApplication.getThirdTokenWithSuffix(authInfo.businessLicenseImg));
                }
                break;

            case R.id.imageUploadAuthorization:
                if (hasAuthorization) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage, BaseApplication.getThirdTokenWithSuffix(authInfo.attorneyPowerUrl_file));
                }
                break;

            case R.id.imageUploadCardFront:
                if (hasCardFront) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage, BaseApplication.getThirdTokenWithSuffix(authInfo.legalPersonIDImg01));
                }
                break;

            case R.id.imageUploadCardOpposite:
                if (hasCardBack) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage, BaseApplication.getThirdTokenWithSuffix(authInfo.legalPersonIDImg02));
                }
                break;

            case R.id.btnAgainAuthentication:
                // This screen is not finished, so returning from the form comes back here.
                startActivity(new Intent(context, AuthenticationBusinessLicenseActivity.class)
                        .putExtra("isNeedReAuth", true));
                break;
        }
    }

    private void loadDetail() {
        AccountDataManager.getInstance().getCompanyAuthInfo(orgId, new LoadDetailCallback(this, context));
    }

    /**
     * Package-visible so the load callback can call it. It reads authInfo directly, so authInfo
     * must be set first. Status 1, 2 and 3 pick the in-review, approved and failed styles; any
     * other value leaves the badge and status text as they are in the layout.
     */
    final void showDetail() {
        switch (authInfo.authStatus) {
            case 1:
                statusImage.setBackgroundResource(R.drawable.pic_1);
                statusText.setText("认证中");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.text_orange_light));
                break;
            case 2:
                statusImage.setBackgroundResource(R.drawable.pic_3);
                statusText.setText("已认证");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                break;
            case 3:
                statusImage.setBackgroundResource(R.drawable.pic_2);
                statusText.setText("认证失败");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.red_xigua));
                // The failure-reason row appears only for a failed status with a non-empty reason;
                // otherwise it is hidden.
                if (!TextUtils.isEmpty(authInfo.authFailReason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    failReasonText.setText(authInfo.authFailReason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }

                break;
        }

        // emptyIfNull turns a null field into an empty string before setText.
        companyNameText.setText(emptyIfNull(authInfo.orgFullName));
        addressText.setText(emptyIfNull(authInfo.companyAddress));
        creditCodeText.setText(emptyIfNull(authInfo.creditNumber));
        orgShortNameText.setText(emptyIfNull(authInfo.orgShortName));
        legalPersonNameText.setText(emptyIfNull(authInfo.legalPersonName));
        legalPersonCardText.setText(emptyIfNull(authInfo.legalPersonID));
        contactNameText.setText(emptyIfNull(authInfo.contactPerson));
        contactPhoneText.setText(emptyIfNull(authInfo.contactMobile));

        // Each thumbnail is loaded only when its path is non-empty, and is resized to the width
        // and height worked out in initView. Empty paths leave both the image and its has* flag
        // untouched.
        if (!TextUtils.isEmpty(authInfo.businessLicenseImg)) {
            hasLicense = true;
            Picasso.with(context).load(BaseApplication.getThirdTokenWithSuffix(authInfo.businessLicenseImg))
                    .resize(imageWidth, licenseHeight)
                    .into(licenseImage);
        }

        if (!TextUtils.isEmpty(authInfo.legalPersonIDImg01)) {
            hasCardFront = true;
            Picasso.with(context).load(BaseApplication.getThirdTokenWithSuffix(authInfo.legalPersonIDImg01))
                    .resize(imageWidth, idCardHeight)
                    .into(cardFrontImage);
        }
        if (!TextUtils.isEmpty(authInfo.legalPersonIDImg02)) {
            hasCardBack = true;
            Picasso.with(context).load(BaseApplication.getThirdTokenWithSuffix(authInfo.legalPersonIDImg02))
                    .resize(imageWidth, idCardHeight)
                    .into(cardBackImage);
        }

        if (!TextUtils.isEmpty(authInfo.attorneyPowerUrl_file)) {
            hasAuthorization = true;
            Picasso.with(context).load(BaseApplication.getThirdTokenWithSuffix(authInfo.attorneyPowerUrl_file))
                    .resize(imageWidth, licenseHeight)
                    .into(authorizationImage);
        }


    }


    /**
     * Returns an empty string for null or empty input, and the input itself otherwise.
     */
    private String emptyIfNull(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    @Override
    public void onBackPressed() {
        // While the full-size overlay is shown, back only hides it; otherwise the normal back
        // behaviour runs.
        if (exampleLayout.getVisibility() == View.VISIBLE) {
            exampleLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
