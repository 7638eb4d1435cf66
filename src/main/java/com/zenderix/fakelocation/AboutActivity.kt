/*
 * Shows an about screen with three swipeable tabs. All three tabs are built from one shared
 * layout, item_about, and each tab's view shows just one of its three sections and hides the other
 * two. onCreate calls bindViews first, because setupTabs and setupBackListener dereference with !!
 * the fields that bindViews fills. The FAQ and privacy tabs load their text from asset files
 * chosen by the device language. The launching intent can choose the starting tab through the
 * EXTRAS_ABOUT_FAQ integer extra.
 */
package com.zenderix.fakelocation

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenderix.fakelocation.utils.AppUtils
import com.zenderix.fakelocation.utils.LanguageUtils
import com.zenderix.fakelocation.libs.PagerSlidingTabStrip
import com.zenderix.fakelocation.libs.SystemBarTint
import com.zenderix.fakelocation.libs.TabPagerAdapter

class AboutActivity : AppCompatActivity() {

    lateinit var mContext: Context

    private var statusBarTint: SystemBarTint? = null

    /**
     * The hex literal is outside Int's range, so Kotlin types it as Long; toInt() keeps the low 32
     * bits, giving the signed color int that the tint and tab strip setters take.
     */
    private val backgroundColor = 0xFF31A4A5.toInt()

    private var actionBarLayout: LinearLayout? = null

    private var backButton: ImageView? = null
    private var titleImage: ImageView? = null
    private var titleText: TextView? = null

    private var viewPager: ViewPager? = null
    private var tabStrip: PagerSlidingTabStrip? = null
    private var tabAdapter: TabPagerAdapter? = null

    private var aboutView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // Order matters: bindViews also sets mContext, which the tab builders pass to
        // LayoutInflater, so running setupTabs first would read an uninitialized lateinit
        // property.
        bindViews()
        setupTabs()
        setupBackListener()
    }

    override fun onBackPressed() {
        closeWithAnimation()
    }

    /**
     * overridePendingTransition applies the close animations to this activity leaving.
     * onBackPressed routes here instead of to the default handling, so system back gets these
     * animations.
     */
    private fun closeWithAnimation() {
        finish()
        overridePendingTransition(R.anim.anim_window_close_in, R.anim.anim_window_close_out)
    }

    /**
     * Bind views to layout
     */
    private fun bindViews() {
        mContext = this
        // setup receives the current tint, null on first call, and its result is stored back.
        // setColor then tints the bar with the same color later given to the tab strip.
        statusBarTint = SystemBarTint.setup(this, statusBarTint, true)
        SystemBarTint.setColor(statusBarTint, backgroundColor)

        actionBarLayout = findViewById<LinearLayout>(R.id.ll_about_actionbar)

        backButton = findViewById<ImageView>(R.id.btn_about_back)
        titleImage = findViewById<ImageView>(R.id.img_about_title)
        titleText = findViewById<TextView>(R.id.tv_about_title)

        viewPager = findViewById<ViewPager>(R.id.viewpager_about)
        tabStrip = findViewById<PagerSlidingTabStrip>(R.id.psts_about)
    }

    private fun setupBackListener() {
        // The on-screen back button calls finish() directly and does not go through
        // closeWithAnimation as the system back key does.
        backButton!!.setOnClickListener { finish() }
    }

    /**
     * Setup tabs
     */
    private fun setupTabs() {
        tabAdapter = TabPagerAdapter(viewPager, tabStrip)

        // Tabs are added in the order FAQ, app, privacy, so their page indices are 0, 1 and 2,
        // which the intent extra below selects by.
        tabAdapter!!.addTab(createFaqView(), getString(R.string.menu_faq))
        tabAdapter!!.addTab(createFakeLocationView(), getString(R.string.app_name))
        tabAdapter!!.addTab(createPrivacyView(), getString(R.string.about_privacy))

        tabStrip!!.setAllCaps(false)
        tabStrip!!.setBackgroundColor(backgroundColor)
        // The strip is linked to the pager only after all three tabs have been added to the
        // adapter.
        tabStrip!!.setViewPager(viewPager)

        tabAdapter!!.refresh()

        // With no EXTRAS_ABOUT_FAQ extra, the default 0 opens the FAQ tab; a caller passing 2
        // opens the privacy tab.
        viewPager!!.currentItem = intent.getIntExtra("EXTRAS_ABOUT_FAQ", 0)
    }

    /**
     * Create FakeLocation view
     */
    private fun createFakeLocationView(): View {
        // The view is cached in aboutView, so a repeat call returns the same inflated view instead
        // of inflating again.
        if (aboutView == null) {
            aboutView = LayoutInflater.from(mContext).inflate(R.layout.item_about, null)
            aboutView!!.findViewById<View>(R.id.ll_about_faq).visibility = View.GONE
            aboutView!!.findViewById<View>(R.id.ll_about_privacy).visibility = View.GONE
            aboutView!!.findViewById<View>(R.id.ll_about_fake_location).visibility = View.VISIBLE

            aboutView!!.findViewById<View>(R.id.tv_about_email).setOnClickListener { AppUtils.sendEmail(mContext) }

            // getPackageInfo declares NameNotFoundException; on any failure the version text stays
            // as the layout has it and the error is only logged.
            try {
                val tv_version = aboutView!!.findViewById<TextView>(R.id.tv_about_version)
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                tv_version.text = "Version : " + pInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The cast turns the nullable field into a non-null View; the block above assigns it
        // whenever it was null.
        return aboutView as View
    }

    /**
     * Create FAQ view
     */
    private fun createFaqView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_about, null)
        view.findViewById<View>(R.id.ll_about_fake_location).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_faq).visibility = View.VISIBLE
        view.findViewById<View>(R.id.ll_about_privacy).visibility = View.GONE

        view.findViewById<View>(R.id.scrollview_about_faq).overScrollMode = View.OVER_SCROLL_NEVER

        val tv_faq = view.findViewById<TextView>(R.id.tv_about_faq)
        try {
            // LinkMovementMethod makes links in the loaded text respond to taps.
            tv_faq.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val faqFilePath: String

        // The checks run top to bottom: the zhTW and zhHK language-country pairs first, then the
        // simplified Chinese check, then single language codes. For example, language ja with any
        // country gives faq/faq_ja.html, and any language not listed falls back to
        // faq/faq_en.html.
        if (LanguageUtils.getLanguageCountry(mContext) == "zhTW" || LanguageUtils.getLanguageCountry(mContext) == "zhHK")
            faqFilePath = "faq/faq_zhtw.html"
        else if (LanguageUtils.isLanguageCountryZhCn(mContext))
            faqFilePath = "faq/faq_zhcn.html"
        else if (LanguageUtils.getLanguage(mContext) == "es")
            faqFilePath = "faq/faq_es.html"
        else if (LanguageUtils.getLanguage(mContext) == "in")
            faqFilePath = "faq/faq_in.html"
        else if (LanguageUtils.getLanguage(mContext) == "ja")
            faqFilePath = "faq/faq_ja.html"
        else if (LanguageUtils.getLanguage(mContext) == "ko")
            faqFilePath = "faq/faq_ko.html"
        else if (LanguageUtils.getLanguage(mContext) == "pt")
            faqFilePath = "faq/faq_pt.html"
        else if (LanguageUtils.getLanguage(mContext) == "th")
            faqFilePath = "faq/faq_th.html"
        else if (LanguageUtils.getLanguage(mContext) == "hi")
            faqFilePath = "faq/faq_hi.html"
        else
            faqFilePath = "faq/faq_en.html"

        tv_faq.text = AppUtils.readAssetText(mContext, faqFilePath)

        // The FAQ tab and the app tab both wire an email action to AppUtils.sendEmail.
        view.findViewById<View>(R.id.ll_about_faq_email).setOnClickListener { AppUtils.sendEmail(mContext) }

        return view
    }

    /**
     * Create privacy view
     */
    private fun createPrivacyView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_about, null)
        view.findViewById<View>(R.id.ll_about_fake_location).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_faq).visibility = View.GONE
        view.findViewById<View>(R.id.ll_about_privacy).visibility = View.VISIBLE

        view.findViewById<View>(R.id.scrollview_about_privacy).overScrollMode = View.OVER_SCROLL_NEVER

        val tv_privacy = view.findViewById<TextView>(R.id.tv_about_privacy)
        try {
            tv_privacy.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val privacyFilePath: String

        // Privacy text has only three variants: zhTW and zhHK share one file, simplified Chinese
        // gets another, and every other language gets the English file, including those with their
        // own FAQ.
        if (LanguageUtils.getLanguageCountry(mContext) == "zhTW" || LanguageUtils.getLanguageCountry(mContext) == "zhHK")
            privacyFilePath = "privacy/privacy_zhtw.txt"
        else if (LanguageUtils.isLanguageCountryZhCn(mContext))
            privacyFilePath = "privacy/privacy_zhcn.txt"
        else
            privacyFilePath = "privacy/privacy_en.txt"

        tv_privacy.text = AppUtils.readAssetText(mContext, privacyFilePath)

        return view
    }

}
