/*
 * Drives the about screen the way a user reaches it, from a main screen button, and checks its
 * three tabbed pages, its links, its email button, its back paths and its translated texts. open
 * builds MainActivity through the launcher path, clicks a button and builds AboutActivity from the
 * intent that click started. The pager can hold several pages at once with the same view ids, so
 * shown and pageText pick the view that is actually visible rather than trusting child order.
 * Every test leaves static state to TestState.reset.
 */
package com.zenderix.fakelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void tearDown() {
        TestState.reset();
    }

    private static AboutActivity open(int button) {
        // MainActivity must be started through the splash path so that its buttons are wired as a
        // user would find them.
        MainActivity main = MainActivityTest.start();
        main.findViewById(button).performClick();
        // The button click records the started intent instead of launching it; building the
        // activity from that intent keeps its extras, such as the starting page.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    /** A page's text view, on whichever page shows it. */
    private static TextView shown(AboutActivity about, int textView) {
        ViewGroup pager = about.findViewById(R.id.viewpager_about);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page is expected to hold this id; isShown is false for pages that are kept but
            // off screen.
            TextView text = pager.getChildAt(i).findViewById(textView);
            if (text.isShown()) {
                return text;
            }
        }
        throw new AssertionError("no page shows it");
    }

    private static String pageText(AboutActivity about, int textView) {
        return shown(about, textView).getText().toString();
    }

    @Test
    public void tabsShowFaqAppAndPrivacyWithWorkingLinksEmailAndBack() {
        AboutActivity about = open(R.id.btn_main_faq);
        ViewPager pager = about.findViewById(R.id.viewpager_about);
        // The tab strip's first child holds one tab view per page, so its child count is the page
        // count.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) about.findViewById(R.id.psts_about)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("FAQ", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Privacy", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The FAQ button opens on page 0.
        assertEquals(0, pager.getCurrentItem());
        // The status bar and the tab strip are expected to share one colour.
        assertEquals(0xFF31A4A5, about.getWindow().getStatusBarColor());
        assertEquals(0xFF31A4A5, ((ColorDrawable) about.findViewById(R.id.psts_about).getBackground()).getColor());

        TextView faq = pager.getChildAt(0).findViewById(R.id.tv_about_faq); // page 0 is made first
        assertTrue(faq.getText().toString().startsWith("How do I set a fake location?"));
        // The FAQ text carries a URLSpan, and LinkMovementMethod is what makes such spans react to
        // taps.
        assertEquals("https://app.example/faq/", ((Spanned) faq.getText()).getSpans(0, faq.length(), URLSpan.class)[0].getURL());
        assertTrue(faq.getMovementMethod() instanceof LinkMovementMethod);

        // Clicking a tab moves the pager to that tab's page.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // After page changes the pager's child order may not match page order, so the text is
        // looked up on whichever page is visible.
        assertTrue(pageText(about, R.id.tv_about_privacy).startsWith("Privacy policy\n\n"));
        tabs.getChildAt(1).performClick();
        assertEquals("Version : 1.0", pageText(about, R.id.tv_about_version));

        // The email view starts a chooser; the mail intent itself travels in that chooser's
        // EXTRA_INTENT extra.
        shown(about, R.id.tv_about_email).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app.example", mail.getDataString());

        // Both the back button and the system back key must finish the activity.
        about.findViewById(R.id.btn_about_back).performClick();
        assertTrue(about.isFinishing());
        AboutActivity privacy = open(R.id.btn_main_privacy);
        // The privacy button opens straight on page 2.
        assertEquals(2, ((ViewPager) privacy.findViewById(R.id.viewpager_about)).getCurrentItem());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void theTextsFollowTheLocaleAndFallBackToEnglish() {
        // setQualifiers only affects activities built after it, so each locale opens a fresh
        // screen.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        AboutActivity about = open(R.id.btn_main_about);
        assertTrue(pageText(about, R.id.tv_about_faq).startsWith("如何設定虛擬位置？"));
        assertTrue(pageText(about, R.id.tv_about_privacy).startsWith("隱私權政策"));

        RuntimeEnvironment.setQualifiers("ja");
        about = open(R.id.btn_main_about);
        assertTrue(pageText(about, R.id.tv_about_faq).startsWith("偽の位置情報"));
        // No Japanese privacy text exists, so that page falls back to English while the FAQ is
        // translated.
        assertTrue(pageText(about, R.id.tv_about_privacy).startsWith("Privacy policy"));

        RuntimeEnvironment.setQualifiers("ko");
        assertTrue(pageText(open(R.id.btn_main_about), R.id.tv_about_faq).startsWith("가짜 위치"));

        // Android still uses the legacy code "in" for Indonesian.
        RuntimeEnvironment.setQualifiers("in");
        assertTrue(pageText(open(R.id.btn_main_about), R.id.tv_about_faq).startsWith("Bagaimana"));

        RuntimeEnvironment.setQualifiers("de");
        // German has no translation, so the English default is shown.
        assertTrue(pageText(open(R.id.btn_main_about), R.id.tv_about_faq).startsWith("How do I"));
    }
}
