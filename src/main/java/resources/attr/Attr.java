/*
 * Maps attribute names to fixed int values. Every field is public static final with a literal
 * initializer, so each is a compile-time constant that javac copies into the classes that read it,
 * and a changed value only reaches them once they are recompiled. Values rise strictly from the
 * first declaration to the last, in the same order as the names sorted by character code, so no
 * two names share a value and each can serve as a distinct switch case label.
 */
package resources.attr;

/**
 * Declared final so it can't be extended; every field is static, so reading a constant needs no
 * instance.
 */
public final class Attr {
    /**
     * Smallest value in the table. From here through actionProviderClass the values run one apart,
     * 32 names from 2130968576 to 2130968607, so within that run a value equals 2130968576 plus
     * the name's position counted from zero; actionLayout, the fourteenth name, gives 2130968576 +
     * 13 = 2130968589.
     */
    public static final int actionBarDivider = 2130968576;

    public static final int actionBarItemBackground = 2130968577;

    public static final int actionBarPopupTheme = 2130968578;

    public static final int actionBarSize = 2130968579;

    public static final int actionBarSplitStyle = 2130968580;

    public static final int actionBarStyle = 2130968581;

    public static final int actionBarTabBarStyle = 2130968582;

    public static final int actionBarTabStyle = 2130968583;

    public static final int actionBarTabTextStyle = 2130968584;

    public static final int actionBarTheme = 2130968585;

    public static final int actionBarWidgetTheme = 2130968586;

    public static final int actionButtonStyle = 2130968587;

    public static final int actionDropDownStyle = 2130968588;

    public static final int actionLayout = 2130968589;

    public static final int actionMenuTextAppearance = 2130968590;

    public static final int actionMenuTextColor = 2130968591;

    /**
     * The thirteen actionMode names fill 2130968592 through 2130968604 with no other constant
     * between them, so within this class a value in that closed range always names one of them.
     */
    public static final int actionModeBackground = 2130968592;

    public static final int actionModeCloseButtonStyle = 2130968593;

    public static final int actionModeCloseDrawable = 2130968594;

    public static final int actionModeCopyDrawable = 2130968595;

    public static final int actionModeCutDrawable = 2130968596;

    public static final int actionModeFindDrawable = 2130968597;

    public static final int actionModePasteDrawable = 2130968598;

    public static final int actionModePopupWindowStyle = 2130968599;

    public static final int actionModeSelectAllDrawable = 2130968600;

    public static final int actionModeShareDrawable = 2130968601;

    public static final int actionModeSplitBackground = 2130968602;

    public static final int actionModeStyle = 2130968603;

    public static final int actionModeWebSearchDrawable = 2130968604;

    public static final int actionOverflowButtonStyle = 2130968605;

    public static final int actionOverflowMenuStyle = 2130968606;

    public static final int actionProviderClass = 2130968607;

    /**
     * The step from the previous value is 2 rather than 1, so the base-plus-position rule of the
     * opening run stops holding here; from this point each value must be read from its own
     * declaration.
     */
    public static final int actionViewClass = 2130968609;

    public static final int activityChooserViewStyle = 2130968610;

    /**
     * The four alertDialog names run one apart, from 2130968614 to 2130968617.
     */
    public static final int alertDialogButtonGroupStyle = 2130968614;

    public static final int alertDialogCenterButtons = 2130968615;

    public static final int alertDialogStyle = 2130968616;

    public static final int alertDialogTheme = 2130968617;

    public static final int allowStacking = 2130968620;

    public static final int alpha = 2130968621;

    public static final int alphabeticModifiers = 2130968622;

    public static final int arrowHeadLength = 2130968625;

    public static final int arrowShaftLength = 2130968626;

    public static final int autoCompleteTextViewStyle = 2130968627;

    /**
     * The five autoSize names take 2130968628 to 2130968632, and background follows at 2130968633,
     * so the run of consecutive values carries on across the change of prefix.
     */
    public static final int autoSizeMaxTextSize = 2130968628;

    public static final int autoSizeMinTextSize = 2130968629;

    public static final int autoSizePresetSizes = 2130968630;

    public static final int autoSizeStepGranularity = 2130968631;

    public static final int autoSizeTextType = 2130968632;

    public static final int background = 2130968633;

    /**
     * The value jumps by 7 from background, 2130968633 to 2130968640; steps between neighbouring
     * declarations vary, so outside a consecutive run one value can't be computed from another.
     */
    public static final int backgroundSplit = 2130968640;

    public static final int backgroundStacked = 2130968641;

    /**
     * Each of the eight Tint names, backgroundTint, buttonTint, drawableTint, iconTint, thumbTint,
     * tickMarkTint, tint and trackTint, is directly followed by its TintMode partner with a value
     * exactly one higher, as 2130968642 here and 2130968643 next.
     */
    public static final int backgroundTint = 2130968642;

    public static final int backgroundTintMode = 2130968643;

    public static final int barLength = 2130968647;

    public static final int borderlessButtonStyle = 2130968661;

    /**
     * From here through buttonPanelSideLayout nine names run one apart, 2130968676 to 2130968684;
     * buttonStyle then resumes at 2130968686, a step of 2.
     */
    public static final int buttonBarButtonStyle = 2130968676;

    public static final int buttonBarNegativeButtonStyle = 2130968677;

    public static final int buttonBarNeutralButtonStyle = 2130968678;

    public static final int buttonBarPositiveButtonStyle = 2130968679;

    public static final int buttonBarStyle = 2130968680;

    public static final int buttonCompat = 2130968681;

    public static final int buttonGravity = 2130968682;

    public static final int buttonIconDimen = 2130968683;

    public static final int buttonPanelSideLayout = 2130968684;

    public static final int buttonStyle = 2130968686;

    public static final int buttonStyleSmall = 2130968687;

    public static final int buttonTint = 2130968688;

    public static final int buttonTintMode = 2130968689;

    public static final int checkboxStyle = 2130968699;

    public static final int checkedTextViewStyle = 2130968706;

    public static final int closeIcon = 2130968728;

    public static final int closeItemLayout = 2130968735;

    public static final int collapseContentDescription = 2130968736;

    public static final int collapseIcon = 2130968737;

    /**
     * color through colorError are eight names one apart, 2130968740 to 2130968747, while
     * colorPrimary starts again at 2130968754 after a step of 7.
     */
    public static final int color = 2130968740;

    public static final int colorAccent = 2130968741;

    public static final int colorBackgroundFloating = 2130968742;

    public static final int colorButtonNormal = 2130968743;

    public static final int colorControlActivated = 2130968744;

    public static final int colorControlHighlight = 2130968745;

    public static final int colorControlNormal = 2130968746;

    public static final int colorError = 2130968747;

    public static final int colorPrimary = 2130968754;

    public static final int colorPrimaryDark = 2130968755;

    public static final int colorSwitchThumbNormal = 2130968762;

    public static final int commitIcon = 2130968763;

    public static final int contentDescription = 2130968767;

    /**
     * The six contentInset names hold 2130968768 to 2130968773 in a row; their order follows
     * spelling, so contentInsetStart (2130968772) comes after contentInsetRight (2130968771).
     */
    public static final int contentInsetEnd = 2130968768;

    public static final int contentInsetEndWithActions = 2130968769;

    public static final int contentInsetLeft = 2130968770;

    public static final int contentInsetRight = 2130968771;

    public static final int contentInsetStart = 2130968772;

    public static final int contentInsetStartWithNavigation = 2130968773;

    public static final int controlBackground = 2130968780;

    public static final int customNavigationLayout = 2130968799;

    public static final int defaultQueryHint = 2130968804;

    public static final int dialogCornerRadius = 2130968805;

    public static final int dialogPreferredPadding = 2130968806;

    public static final int dialogTheme = 2130968807;

    public static final int displayOptions = 2130968808;

    public static final int divider = 2130968809;

    public static final int dividerHorizontal = 2130968813;

    public static final int dividerPadding = 2130968814;

    public static final int dividerVertical = 2130968815;

    /**
     * drawableBottomCompat through drawableTopCompat are nine consecutive values, 2130968816 to
     * 2130968824; drawableSize and the two drawableTint entries sit among the Compat names because
     * the order follows spelling.
     */
    public static final int drawableBottomCompat = 2130968816;

    public static final int drawableEndCompat = 2130968817;

    public static final int drawableLeftCompat = 2130968818;

    public static final int drawableRightCompat = 2130968819;

    public static final int drawableSize = 2130968820;

    public static final int drawableStartCompat = 2130968821;

    public static final int drawableTint = 2130968822;

    public static final int drawableTintMode = 2130968823;

    public static final int drawableTopCompat = 2130968824;

    public static final int drawerArrowStyle = 2130968825;

    public static final int dropDownListViewStyle = 2130968826;

    /**
     * dropDownListViewStyle (2130968826) comes before this name (2130968827) because uppercase D
     * has a lower character code than lowercase d; names that differ only in case are distinct
     * Java identifiers.
     */
    public static final int dropdownListPreferredItemHeight = 2130968827;

    public static final int editTextBackground = 2130968828;

    public static final int editTextColor = 2130968829;

    public static final int editTextStyle = 2130968830;

    public static final int elevation = 2130968831;

    public static final int expandActivityOverflowButtonDrawable = 2130968850;

    public static final int firstBaselineToTopHeight = 2130968873;

    /**
     * font through fontWeight form an unbroken run of eleven values, 2130968877 to 2130968887,
     * with the six fontProvider names in the middle from 2130968879 to 2130968884.
     */
    public static final int font = 2130968877;

    public static final int fontFamily = 2130968878;

    public static final int fontProviderAuthority = 2130968879;

    public static final int fontProviderCerts = 2130968880;

    public static final int fontProviderFetchStrategy = 2130968881;

    public static final int fontProviderFetchTimeout = 2130968882;

    public static final int fontProviderPackage = 2130968883;

    public static final int fontProviderQuery = 2130968884;

    public static final int fontStyle = 2130968885;

    public static final int fontVariationSettings = 2130968886;

    public static final int fontWeight = 2130968887;

    public static final int gapBetweenBars = 2130968889;

    public static final int goIcon = 2130968890;

    /**
     * This height belongs to Attr alone; Java keeps each class's field names separate, so it has
     * no tie to the height field of Grid.
     */
    public static final int height = 2130968892;

    public static final int hideOnContentScroll = 2130968898;

    public static final int homeAsUpIndicator = 2130968904;

    public static final int homeLayout = 2130968905;

    public static final int icon = 2130968907;

    public static final int iconTint = 2130968913;

    public static final int iconTintMode = 2130968914;

    public static final int iconifiedByDefault = 2130968915;

    public static final int imageButtonStyle = 2130968918;

    public static final int indeterminateProgressStyle = 2130968919;

    public static final int initialActivityCount = 2130968920;

    public static final int isLightTheme = 2130968922;

    public static final int itemPadding = 2130968932;

    public static final int lastBaselineToBottomHeight = 2130968951;

    public static final int layout = 2130968952;

    /**
     * The step from layout (2130968952) to lineHeight (2130969026) is 74, the largest between
     * neighbouring declarations in the table.
     */
    public static final int lineHeight = 2130969026;

    /**
     * listChoiceBackgroundIndicator through logoDescription are seventeen names one apart,
     * 2130969028 to 2130969044, so the seven listPreferredItem entries take 2130969036 to
     * 2130969042.
     */
    public static final int listChoiceBackgroundIndicator = 2130969028;

    public static final int listChoiceIndicatorMultipleAnimated = 2130969029;

    public static final int listChoiceIndicatorSingleAnimated = 2130969030;

    public static final int listDividerAlertDialog = 2130969031;

    public static final int listItemLayout = 2130969032;

    public static final int listLayout = 2130969033;

    public static final int listMenuViewStyle = 2130969034;

    public static final int listPopupWindowStyle = 2130969035;

    public static final int listPreferredItemHeight = 2130969036;

    public static final int listPreferredItemHeightLarge = 2130969037;

    public static final int listPreferredItemHeightSmall = 2130969038;

    public static final int listPreferredItemPaddingEnd = 2130969039;

    public static final int listPreferredItemPaddingLeft = 2130969040;

    public static final int listPreferredItemPaddingRight = 2130969041;

    public static final int listPreferredItemPaddingStart = 2130969042;

    public static final int logo = 2130969043;

    public static final int logoDescription = 2130969044;

    public static final int maxButtonHeight = 2130969066;

    public static final int measureWithLargestChild = 2130969070;

    public static final int menu = 2130969071;

    public static final int multiChoiceItemLayout = 2130969073;

    public static final int navigationContentDescription = 2130969074;

    public static final int navigationIcon = 2130969075;

    public static final int navigationMode = 2130969076;

    public static final int numericModifiers = 2130969100;

    public static final int overlapAnchor = 2130969101;

    public static final int paddingBottomNoButtons = 2130969102;

    public static final int paddingEnd = 2130969103;

    public static final int paddingStart = 2130969104;

    public static final int paddingTopNoTitle = 2130969105;

    public static final int panelBackground = 2130969106;

    public static final int panelMenuListTheme = 2130969107;

    public static final int panelMenuListWidth = 2130969108;

    public static final int popupMenuStyle = 2130969115;

    public static final int popupTheme = 2130969116;

    public static final int popupWindowStyle = 2130969117;

    public static final int preserveIconSpacing = 2130969118;

    public static final int progressBarPadding = 2130969120;

    public static final int progressBarStyle = 2130969121;

    public static final int queryBackground = 2130969122;

    public static final int queryHint = 2130969123;

    public static final int radioButtonStyle = 2130969124;

    public static final int ratingBarStyle = 2130969126;

    public static final int ratingBarStyleIndicator = 2130969127;

    public static final int ratingBarStyleSmall = 2130969128;

    public static final int searchHintIcon = 2130969136;

    public static final int searchIcon = 2130969137;

    public static final int searchViewStyle = 2130969138;

    public static final int seekBarStyle = 2130969139;

    public static final int selectableItemBackground = 2130969140;

    public static final int selectableItemBackgroundBorderless = 2130969141;

    public static final int showAsAction = 2130969147;

    public static final int showDividers = 2130969151;

    public static final int showText = 2130969153;

    public static final int showTitle = 2130969154;

    public static final int singleChoiceItemLayout = 2130969156;

    public static final int spinBars = 2130969162;

    public static final int spinnerDropDownItemStyle = 2130969163;

    public static final int spinnerStyle = 2130969164;

    public static final int splitTrack = 2130969165;

    public static final int srcCompat = 2130969166;

    /**
     * The only name here with underscores; like the rest it is a plain Java identifier and takes
     * its place by spelling, between srcCompat and subMenuArrow.
     */
    public static final int state_above_anchor = 2130969173;

    /**
     * subMenuArrow through switchTextAppearance run one apart, eleven values from 2130969184 to
     * 2130969194; textAllCaps then follows at 2130969221, a step of 27.
     */
    public static final int subMenuArrow = 2130969184;

    public static final int submitBackground = 2130969185;

    public static final int subtitle = 2130969186;

    public static final int subtitleTextAppearance = 2130969187;

    public static final int subtitleTextColor = 2130969188;

    public static final int subtitleTextStyle = 2130969189;

    public static final int suggestionRowLayout = 2130969190;

    public static final int switchMinWidth = 2130969191;

    public static final int switchPadding = 2130969192;

    public static final int switchStyle = 2130969193;

    public static final int switchTextAppearance = 2130969194;

    public static final int textAllCaps = 2130969221;

    public static final int textAppearanceLargePopupMenu = 2130969232;

    public static final int textAppearanceListItem = 2130969234;

    public static final int textAppearanceListItemSecondary = 2130969235;

    public static final int textAppearanceListItemSmall = 2130969236;

    public static final int textAppearancePopupMenuHeader = 2130969238;

    public static final int textAppearanceSearchResultSubtitle = 2130969239;

    public static final int textAppearanceSearchResultTitle = 2130969240;

    public static final int textAppearanceSmallPopupMenu = 2130969241;

    public static final int textColorAlertDialogListItem = 2130969244;

    public static final int textColorSearchUrl = 2130969245;

    public static final int textLocale = 2130969248;

    public static final int theme = 2130969250;

    public static final int thickness = 2130969252;

    public static final int thumbTextPadding = 2130969253;

    public static final int thumbTint = 2130969254;

    public static final int thumbTintMode = 2130969255;

    public static final int tickMark = 2130969256;

    public static final int tickMarkTint = 2130969257;

    public static final int tickMarkTintMode = 2130969258;

    public static final int tint = 2130969259;

    public static final int tintMode = 2130969260;

    public static final int title = 2130969261;

    /**
     * titleMargin through titleTextStyle are nine consecutive values, 2130969263 to 2130969271;
     * title itself is 2130969261, two below the first of them.
     */
    public static final int titleMargin = 2130969263;

    public static final int titleMarginBottom = 2130969264;

    public static final int titleMarginEnd = 2130969265;

    public static final int titleMarginStart = 2130969266;

    public static final int titleMarginTop = 2130969267;

    public static final int titleMargins = 2130969268;

    public static final int titleTextAppearance = 2130969269;

    public static final int titleTextColor = 2130969270;

    public static final int titleTextStyle = 2130969271;

    /**
     * From here through ttcIndex nine names run one apart, 2130969273 to 2130969281, taking in the
     * three tooltip names and the three track names.
     */
    public static final int toolbarNavigationButtonStyle = 2130969273;

    public static final int toolbarStyle = 2130969274;

    public static final int tooltipForegroundColor = 2130969275;

    public static final int tooltipFrameBackground = 2130969276;

    public static final int tooltipText = 2130969277;

    public static final int track = 2130969278;

    public static final int trackTint = 2130969279;

    public static final int trackTintMode = 2130969280;

    public static final int ttcIndex = 2130969281;

    /**
     * viewInflaterClass through windowNoTitle, twelve names, hold 2130969284 to 2130969295 in a
     * row, and the ten window names among them take 2130969286 to 2130969295.
     */
    public static final int viewInflaterClass = 2130969284;

    public static final int voiceIcon = 2130969285;

    public static final int windowActionBar = 2130969286;

    public static final int windowActionBarOverlay = 2130969287;

    public static final int windowActionModeOverlay = 2130969288;

    public static final int windowFixedHeightMajor = 2130969289;

    public static final int windowFixedHeightMinor = 2130969290;

    public static final int windowFixedWidthMajor = 2130969291;

    public static final int windowFixedWidthMinor = 2130969292;

    public static final int windowMinWidthMajor = 2130969293;

    public static final int windowMinWidthMinor = 2130969294;

    /**
     * Last declaration and largest value; subtracting the smallest, 2130968576, gives 719, so an
     * array indexed by value minus that base needs 720 slots.
     */
    public static final int windowNoTitle = 2130969295;
}
