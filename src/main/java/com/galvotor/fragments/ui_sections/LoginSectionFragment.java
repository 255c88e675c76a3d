/*
 * Shows a login prompt section to anonymous users and hides the section for everyone else. The
 * content is rebuilt from scratch each time it is set up. It may start with a dismissible text
 * card, whose visibility is a persisted config flag. A login button always follows, and it opens
 * one of two activities depending on the configured app type.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvotor.R;
import com.galvotor.activities.BenefitsActivity;
import com.galvotor.activities.LoginActivity;
import com.galvotor.config.Config;

public class LoginSectionFragment extends InnerSectionListFragment
{
    @Override
    public void onActivityCreated(Bundle state)
    {
        super.onActivityCreated(state);

        // Only anonymous users get content; any other user gets hideSection and no views are
        // built.
        if (!getConfig().isAnonymousUser())
        {
            hideSection();
        }
        else
        {
            setupSectionContent();
        }
    }


    public void setupSectionContent()
    {
        // Clearing first means a second call does not stack a duplicate card and button under the
        // old ones.
        getRootView().removeAllViews();


        // The card appears only while this config flag is true. Its dismiss handler sets the flag
        // to false, so later builds skip the card entirely.
        if (getConfig().isLoginSectionVisibile())
        {
            // Inflating with attachToRoot false returns the container itself, which is then added
            // explicitly and captured for the dismiss handler.
            final FrameLayout dismissibleViewContainer = (FrameLayout)getInflater().inflate(R.layout.section_container, getRootView(), false);
            getRootView().addView(dismissibleViewContainer);

            View dismissibleView = getInflater().inflate(R.layout.section_dismissible_text, dismissibleViewContainer, false);
            dismissibleViewContainer.addView(dismissibleView);


            TextView dismissibleSectionTitle = (TextView)dismissibleView.findViewById(R.id.dismissible_section_title);
            dismissibleSectionTitle.setText(getSection().getTitle());

            View dismisssBtnLayout = dismissibleView.findViewById(R.id.section_dismiss_btn_layout);
            dismisssBtnLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The dismissal is persisted first, and then only the card's container is set
                    // to GONE, so its space collapses at once without a rebuild while the login
                    // button stays.
                    getConfig().setLoginSectionVisibility(false);

                    dismissibleViewContainer.setVisibility(View.GONE);
                }
            });

            TextView dismissibleSectionBody = (TextView)dismissibleView.findViewById(R.id.dismissible_section_body);
            dismissibleSectionBody.setText(getConfig().t(R.string.sections_login_body));
        }


        // The login button is added whether or not the card was shown.
        FrameLayout loginBtnContainer = (FrameLayout)getInflater().inflate(R.layout.section_container, getRootView(), false);
        getRootView().addView(loginBtnContainer);

        Button sectionLoginBtn = (Button)getInflater().inflate(R.layout.section_login, loginBtnContainer, false);
        loginBtnContainer.addView(sectionLoginBtn);

        sectionLoginBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();
                // PUBLIC_CLOSED apps go to LoginActivity; every other app type goes to
                // BenefitsActivity.
                if (getConfig().getAppType() == Config.AppType.PUBLIC_CLOSED)
                {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                else
                {
                    intent.setClass(getActivity(), BenefitsActivity.class);
                }
                startActivity(intent);
            }
        });
    }
}
