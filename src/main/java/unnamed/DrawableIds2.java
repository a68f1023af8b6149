/*
 * Holds a flat table of named int identifiers as public static fields of one abstract class, with
 * no methods and no logic between them. Values start at 2131230721 and rise by exactly one per
 * field, in declaration order, up to 2131233154. The declarations are sorted by the characters of
 * their names, so a name's place in that sort fixes its value. Other code reads the fields by
 * name, and because none is final every read goes to the live field, which any code can also
 * overwrite. Nothing here checks, maps or converts a value; what an identifier means is left
 * entirely to the code that reads it.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor, so it cannot be created with new, but the
 * compiler still supplies a public no-argument constructor that a subclass would call. Every
 * member is static, so fields are reached through the class name and belong to the class, not to
 * any instance. The class is initialized on the first read or write of any of its fields. Its
 * static initializers then run in declaration order and assign each literal in turn, so no field
 * can be observed holding another field's value.
 */
public abstract class DrawableIds2
{
    /**
     * Opens the table with its lowest value, 2131230721. The three ___48 fields differ only in
     * their last letter, and sorting by character gives b, r, s, so ___48b, ___48r and ___48s hold
     * 2131230721, 2131230722 and 2131230723. The field is not final, so it is not a compile-time
     * constant. A reader's class file therefore fetches it from here at run time rather than
     * copying the literal in, and it cannot be used as a case label in a switch statement.
     */
    public static int ___48b = 2131230721;

    public static int ___48r = 2131230722;

    public static int ___48s = 2131230723;

    /**
     * Five leading underscores sort after three (___48b), because at the fourth character '4'
     * comes before '_'. They sort before four (____bg), because at the fifth character '_' comes
     * before 'b'. That character order (digits, then underscore, then lowercase letters) decides
     * where every name falls in this table, and so what value it holds. Here that gives
     * _____b_delete 2131230724 and _____b_edit 2131230725, in alphabetical order of the word after
     * the underscores.
     */
    public static int _____b_delete = 2131230724;

    public static int _____b_edit = 2131230725;

    /**
     * Starts the four-underscore names, which run from ____bg at 2131230726 to ____res at
     * 2131230732. A name that another name extends always sorts first, so ____bg comes before
     * ____bg_btn. In the same way ____bg_btn (2131230727) comes before ____bg_btn2 (2131230728)
     * and ____bg_btn9 (2131230729). Only after those come ____bg_icon and ____bg_text, because the
     * digits 2 and 9 sort below the letters i and t.
     */
    public static int ____bg = 2131230726;

    public static int ____bg_btn = 2131230727;

    public static int ____bg_btn2 = 2131230728;

    public static int ____bg_btn9 = 2131230729;

    public static int ____bg_icon = 2131230730;

    public static int ____bg_text = 2131230731;

    /**
     * Ends the four-underscore block at 2131230732. The three-underscore ___bg_d follows at
     * 2131230733 because, at the fourth character, the '_' of ____res sorts below the 'b' of
     * ___bg_d. A new four-underscore name would need a value inside this run. Keeping the step of
     * one would then mean renumbering every later field by hand, since all values are literals and
     * nothing recomputes them.
     */
    public static int ____res = 2131230732;

    /**
     * Every field in this table is a plain static int, so an assignment anywhere in the program
     * changes the value that later readers on the same thread see. Nothing marks the fields
     * volatile or guards them with a lock. A value written on one thread is therefore not
     * guaranteed to be visible to another thread without some other happens-before link, such as a
     * synchronized block both threads pass through.
     */
    public static int ___bg_d = 2131230733;

    /**
     * Holds 2131230734, one above ___bg_d, because a name that extends another by a suffix sorts
     * directly after it when no other name falls between them. The same adjacency holds for the
     * _old pairs further down. _forecast_legend15 and _forecast_legend15_old are one example, and
     * _forecast_legend48 and _forecast_legend48_old are another.
     */
    public static int ___bg_d_old = 2131230734;

    /**
     * Starts a run of 121 __alert_ fields with suffixes 0 through 120, from 2131230735 to
     * 2131230855. The suffixes are ordered as text, not as numbers, so a field's value is not
     * __alert_0 plus its suffix. For example, __alert_1 is 2131230736, but __alert_10 is
     * 2131230737 and __alert_2 is 2131230768. Reading the field by its name is the only way this
     * table maps a suffix to a value.
     */
    public static int __alert_0 = 2131230735;

    public static int __alert_1 = 2131230736;

    /**
     * Follows __alert_1 directly, because a name that is a prefix of another sorts first, and for
     * the same reason it precedes __alert_100. The ten three-digit suffixes 100 to 109 then come
     * before __alert_11. So this field holds 2131230737 while __alert_11 holds 2131230748, eleven
     * steps later rather than one.
     */
    public static int __alert_10 = 2131230737;

    /**
     * First of the three-digit suffixes, at 2131230738. The ten fields __alert_100 through
     * __alert_109 take 2131230738 to 2131230747. Only after them does __alert_11 appear, which
     * shows that the gap between two numerically adjacent suffixes depends on how many longer
     * names share their text prefix.
     */
    public static int __alert_100 = 2131230738;

    public static int __alert_101 = 2131230739;

    public static int __alert_102 = 2131230740;

    public static int __alert_103 = 2131230741;

    public static int __alert_104 = 2131230742;

    public static int __alert_105 = 2131230743;

    public static int __alert_106 = 2131230744;

    public static int __alert_107 = 2131230745;

    public static int __alert_108 = 2131230746;

    public static int __alert_109 = 2131230747;

    /**
     * Holds 2131230748, after __alert_109. It is followed by __alert_110 to __alert_119
     * (2131230749 to 2131230758), so __alert_12 lands at 2131230759. __alert_120 is the only
     * three-digit name that starts with 12, so it sits at 2131230760, directly after __alert_12.
     */
    public static int __alert_11 = 2131230748;

    public static int __alert_110 = 2131230749;

    public static int __alert_111 = 2131230750;

    public static int __alert_112 = 2131230751;

    public static int __alert_113 = 2131230752;

    public static int __alert_114 = 2131230753;

    public static int __alert_115 = 2131230754;

    public static int __alert_116 = 2131230755;

    public static int __alert_117 = 2131230756;

    public static int __alert_118 = 2131230757;

    public static int __alert_119 = 2131230758;

    public static int __alert_12 = 2131230759;

    /**
     * Holds 2131230760 and is the highest suffix in the single-underscore run. No three-digit
     * suffix starts with 13 or higher, so __alert_13 to __alert_19 follow at 2131230761 to
     * 2131230767 with nothing in between. From this point on, each two-digit suffix is exactly one
     * above the previous one.
     */
    public static int __alert_120 = 2131230760;

    public static int __alert_13 = 2131230761;

    public static int __alert_14 = 2131230762;

    public static int __alert_15 = 2131230763;

    public static int __alert_16 = 2131230764;

    public static int __alert_17 = 2131230765;

    public static int __alert_18 = 2131230766;

    public static int __alert_19 = 2131230767;

    /**
     * Gets 2131230768, 33 above __alert_0, because every suffix that begins with 1 sorts between
     * them. Those are 1, 10 to 19 and 100 to 120: thirty-two names in all. From here to
     * __alert_99, each leading digit d is followed directly by d0 through d9 (__alert_2,
     * __alert_20 … __alert_29, then __alert_3). Each such group of eleven names therefore takes
     * eleven consecutive values.
     */
    public static int __alert_2 = 2131230768;

    public static int __alert_20 = 2131230769;

    public static int __alert_21 = 2131230770;

    public static int __alert_22 = 2131230771;

    public static int __alert_23 = 2131230772;

    public static int __alert_24 = 2131230773;

    public static int __alert_25 = 2131230774;

    public static int __alert_26 = 2131230775;

    public static int __alert_27 = 2131230776;

    public static int __alert_28 = 2131230777;

    public static int __alert_29 = 2131230778;

    /**
     * Holds 2131230779, eleven above __alert_2 (2131230768), because the names __alert_20 to
     * __alert_29 sit between them. The same step of eleven repeats through the rest of the run:
     * __alert_4 is 2131230790, __alert_5 is 2131230801, and so on up to __alert_9 at 2131230845.
     */
    public static int __alert_3 = 2131230779;

    public static int __alert_30 = 2131230780;

    public static int __alert_31 = 2131230781;

    public static int __alert_32 = 2131230782;

    public static int __alert_33 = 2131230783;

    public static int __alert_34 = 2131230784;

    public static int __alert_35 = 2131230785;

    public static int __alert_36 = 2131230786;

    public static int __alert_37 = 2131230787;

    public static int __alert_38 = 2131230788;

    public static int __alert_39 = 2131230789;

    public static int __alert_4 = 2131230790;

    public static int __alert_40 = 2131230791;

    public static int __alert_41 = 2131230792;

    public static int __alert_42 = 2131230793;

    public static int __alert_43 = 2131230794;

    public static int __alert_44 = 2131230795;

    public static int __alert_45 = 2131230796;

    public static int __alert_46 = 2131230797;

    public static int __alert_47 = 2131230798;

    public static int __alert_48 = 2131230799;

    public static int __alert_49 = 2131230800;

    public static int __alert_5 = 2131230801;

    public static int __alert_50 = 2131230802;

    public static int __alert_51 = 2131230803;

    public static int __alert_52 = 2131230804;

    public static int __alert_53 = 2131230805;

    public static int __alert_54 = 2131230806;

    public static int __alert_55 = 2131230807;

    public static int __alert_56 = 2131230808;

    public static int __alert_57 = 2131230809;

    public static int __alert_58 = 2131230810;

    public static int __alert_59 = 2131230811;

    public static int __alert_6 = 2131230812;

    public static int __alert_60 = 2131230813;

    public static int __alert_61 = 2131230814;

    public static int __alert_62 = 2131230815;

    public static int __alert_63 = 2131230816;

    public static int __alert_64 = 2131230817;

    public static int __alert_65 = 2131230818;

    public static int __alert_66 = 2131230819;

    public static int __alert_67 = 2131230820;

    public static int __alert_68 = 2131230821;

    public static int __alert_69 = 2131230822;

    public static int __alert_7 = 2131230823;

    public static int __alert_70 = 2131230824;

    public static int __alert_71 = 2131230825;

    public static int __alert_72 = 2131230826;

    public static int __alert_73 = 2131230827;

    public static int __alert_74 = 2131230828;

    public static int __alert_75 = 2131230829;

    public static int __alert_76 = 2131230830;

    public static int __alert_77 = 2131230831;

    public static int __alert_78 = 2131230832;

    public static int __alert_79 = 2131230833;

    /**
     * Holds 2131230834. It is followed by __alert_80 at 2131230835 and __alert_89 at 2131230844,
     * and then __alert_9 at 2131230845. Within a single leading digit the two-digit names do step
     * by one, so __alert_8 plus 1 + k is __alert_8k for k from 0 to 9.
     */
    public static int __alert_8 = 2131230834;

    public static int __alert_80 = 2131230835;

    public static int __alert_81 = 2131230836;

    public static int __alert_82 = 2131230837;

    public static int __alert_83 = 2131230838;

    public static int __alert_84 = 2131230839;

    public static int __alert_85 = 2131230840;

    public static int __alert_86 = 2131230841;

    public static int __alert_87 = 2131230842;

    public static int __alert_88 = 2131230843;

    public static int __alert_89 = 2131230844;

    public static int __alert_9 = 2131230845;

    public static int __alert_90 = 2131230846;

    public static int __alert_91 = 2131230847;

    public static int __alert_92 = 2131230848;

    public static int __alert_93 = 2131230849;

    public static int __alert_94 = 2131230850;

    public static int __alert_95 = 2131230851;

    public static int __alert_96 = 2131230852;

    public static int __alert_97 = 2131230853;

    public static int __alert_98 = 2131230854;

    /**
     * The last field of the single-underscore __alert_ run, at 2131230855. All 121 suffixes are
     * declared in text order, so the order of declarations and the order of values are the same.
     * This holds throughout the file: a reader scanning the names from top to bottom sees the
     * values rise.
     */
    public static int __alert_99 = 2131230855;

    /**
     * Begins a second run, with a doubled underscore before the number, covering suffixes 1
     * through 40 at 2131230856 to 2131230895. It follows the whole single-underscore run because,
     * after __alert, the next character '_' sorts above every digit. There is no __alert__0
     * declaration; suffix 0 exists only in the single-underscore form.
     */
    public static int __alert__1 = 2131230856;

    public static int __alert__10 = 2131230857;

    public static int __alert__11 = 2131230858;

    public static int __alert__12 = 2131230859;

    public static int __alert__13 = 2131230860;

    public static int __alert__14 = 2131230861;

    public static int __alert__15 = 2131230862;

    public static int __alert__16 = 2131230863;

    public static int __alert__17 = 2131230864;

    public static int __alert__18 = 2131230865;

    public static int __alert__19 = 2131230866;

    /**
     * Holds 2131230867, eleven above __alert__1, because the ten names __alert__10 to __alert__19
     * fall between them. __alert__3 follows eleven later, at 2131230878, after __alert__20 to
     * __alert__29.
     */
    public static int __alert__2 = 2131230867;

    public static int __alert__20 = 2131230868;

    public static int __alert__21 = 2131230869;

    public static int __alert__22 = 2131230870;

    public static int __alert__23 = 2131230871;

    public static int __alert__24 = 2131230872;

    public static int __alert__25 = 2131230873;

    public static int __alert__26 = 2131230874;

    public static int __alert__27 = 2131230875;

    public static int __alert__28 = 2131230876;

    public static int __alert__29 = 2131230877;

    public static int __alert__3 = 2131230878;

    public static int __alert__30 = 2131230879;

    public static int __alert__31 = 2131230880;

    public static int __alert__32 = 2131230881;

    public static int __alert__33 = 2131230882;

    public static int __alert__34 = 2131230883;

    public static int __alert__35 = 2131230884;

    public static int __alert__36 = 2131230885;

    public static int __alert__37 = 2131230886;

    public static int __alert__38 = 2131230887;

    public static int __alert__39 = 2131230888;

    /**
     * Holds 2131230889. The run stops at 40, so the only name between __alert__4 and __alert__5 is
     * __alert__40 (2131230890). That puts __alert__5 at 2131230891, just two steps on, where the
     * earlier leading digits each needed eleven.
     */
    public static int __alert__4 = 2131230889;

    public static int __alert__40 = 2131230890;

    /**
     * Holds 2131230891. __alert__5 through __alert__9 have no longer names sharing their leading
     * digit, so they take the last five values of the run one after another. __alert__9 is the
     * highest, at 2131230895.
     */
    public static int __alert__5 = 2131230891;

    public static int __alert__6 = 2131230892;

    public static int __alert__7 = 2131230893;

    public static int __alert__8 = 2131230894;

    public static int __alert__9 = 2131230895;

    /**
     * Holds 2131230896, between the __alert runs and the __clouds runs. After __alert, the
     * character 's' sorts above both the digits and '_', so __alerts_icon comes after every
     * __alert__ name. __clouds then follows because its 'l' sorts above 'a'. This one extra field
     * is why __clouds_0 sits 162 above __alert_0 rather than 161.
     */
    public static int __alerts_icon = 2131230896;

    /**
     * Opens the __clouds_ runs, which have the same shape as __alert_. There are 121
     * single-underscore suffixes from 0 to 120 (2131230897 to 2131231017), then 40
     * double-underscore suffixes from 1 to 40 (2131231018 to 2131231057), 161 fields in all. Both
     * prefixes carry the same suffix sets, so a given suffix sits the same distance from the start
     * of its run. For example, __clouds_2 is 2131230930, again 33 above __clouds_0.
     */
    public static int __clouds_0 = 2131230897;

    public static int __clouds_1 = 2131230898;

    public static int __clouds_10 = 2131230899;

    public static int __clouds_100 = 2131230900;

    public static int __clouds_101 = 2131230901;

    public static int __clouds_102 = 2131230902;

    public static int __clouds_103 = 2131230903;

    public static int __clouds_104 = 2131230904;

    public static int __clouds_105 = 2131230905;

    public static int __clouds_106 = 2131230906;

    public static int __clouds_107 = 2131230907;

    public static int __clouds_108 = 2131230908;

    public static int __clouds_109 = 2131230909;

    public static int __clouds_11 = 2131230910;

    public static int __clouds_110 = 2131230911;

    public static int __clouds_111 = 2131230912;

    public static int __clouds_112 = 2131230913;

    public static int __clouds_113 = 2131230914;

    public static int __clouds_114 = 2131230915;

    public static int __clouds_115 = 2131230916;

    public static int __clouds_116 = 2131230917;

    public static int __clouds_117 = 2131230918;

    public static int __clouds_118 = 2131230919;

    public static int __clouds_119 = 2131230920;

    public static int __clouds_12 = 2131230921;

    public static int __clouds_120 = 2131230922;

    public static int __clouds_13 = 2131230923;

    public static int __clouds_14 = 2131230924;

    public static int __clouds_15 = 2131230925;

    public static int __clouds_16 = 2131230926;

    public static int __clouds_17 = 2131230927;

    public static int __clouds_18 = 2131230928;

    public static int __clouds_19 = 2131230929;

    public static int __clouds_2 = 2131230930;

    public static int __clouds_20 = 2131230931;

    public static int __clouds_21 = 2131230932;

    public static int __clouds_22 = 2131230933;

    public static int __clouds_23 = 2131230934;

    public static int __clouds_24 = 2131230935;

    public static int __clouds_25 = 2131230936;

    public static int __clouds_26 = 2131230937;

    public static int __clouds_27 = 2131230938;

    public static int __clouds_28 = 2131230939;

    public static int __clouds_29 = 2131230940;

    public static int __clouds_3 = 2131230941;

    public static int __clouds_30 = 2131230942;

    public static int __clouds_31 = 2131230943;

    public static int __clouds_32 = 2131230944;

    public static int __clouds_33 = 2131230945;

    public static int __clouds_34 = 2131230946;

    public static int __clouds_35 = 2131230947;

    public static int __clouds_36 = 2131230948;

    public static int __clouds_37 = 2131230949;

    public static int __clouds_38 = 2131230950;

    public static int __clouds_39 = 2131230951;

    public static int __clouds_4 = 2131230952;

    public static int __clouds_40 = 2131230953;

    public static int __clouds_41 = 2131230954;

    public static int __clouds_42 = 2131230955;

    public static int __clouds_43 = 2131230956;

    public static int __clouds_44 = 2131230957;

    public static int __clouds_45 = 2131230958;

    public static int __clouds_46 = 2131230959;

    public static int __clouds_47 = 2131230960;

    public static int __clouds_48 = 2131230961;

    public static int __clouds_49 = 2131230962;

    public static int __clouds_5 = 2131230963;

    public static int __clouds_50 = 2131230964;

    public static int __clouds_51 = 2131230965;

    public static int __clouds_52 = 2131230966;

    public static int __clouds_53 = 2131230967;

    public static int __clouds_54 = 2131230968;

    public static int __clouds_55 = 2131230969;

    public static int __clouds_56 = 2131230970;

    public static int __clouds_57 = 2131230971;

    public static int __clouds_58 = 2131230972;

    public static int __clouds_59 = 2131230973;

    public static int __clouds_6 = 2131230974;

    public static int __clouds_60 = 2131230975;

    public static int __clouds_61 = 2131230976;

    public static int __clouds_62 = 2131230977;

    public static int __clouds_63 = 2131230978;

    public static int __clouds_64 = 2131230979;

    public static int __clouds_65 = 2131230980;

    public static int __clouds_66 = 2131230981;

    public static int __clouds_67 = 2131230982;

    public static int __clouds_68 = 2131230983;

    public static int __clouds_69 = 2131230984;

    public static int __clouds_7 = 2131230985;

    public static int __clouds_70 = 2131230986;

    public static int __clouds_71 = 2131230987;

    public static int __clouds_72 = 2131230988;

    public static int __clouds_73 = 2131230989;

    public static int __clouds_74 = 2131230990;

    public static int __clouds_75 = 2131230991;

    public static int __clouds_76 = 2131230992;

    public static int __clouds_77 = 2131230993;

    public static int __clouds_78 = 2131230994;

    public static int __clouds_79 = 2131230995;

    public static int __clouds_8 = 2131230996;

    public static int __clouds_80 = 2131230997;

    public static int __clouds_81 = 2131230998;

    public static int __clouds_82 = 2131230999;

    public static int __clouds_83 = 2131231000;

    public static int __clouds_84 = 2131231001;

    public static int __clouds_85 = 2131231002;

    public static int __clouds_86 = 2131231003;

    public static int __clouds_87 = 2131231004;

    public static int __clouds_88 = 2131231005;

    public static int __clouds_89 = 2131231006;

    /**
     * Holds 2131231007 and is followed by __clouds_90 to __clouds_99 at 2131231008 to 2131231017.
     * So __clouds_99 is the highest single-underscore value for this prefix, even though
     * __clouds_120 (2131230922) carries the largest number.
     */
    public static int __clouds_9 = 2131231007;

    public static int __clouds_90 = 2131231008;

    public static int __clouds_91 = 2131231009;

    public static int __clouds_92 = 2131231010;

    public static int __clouds_93 = 2131231011;

    public static int __clouds_94 = 2131231012;

    public static int __clouds_95 = 2131231013;

    public static int __clouds_96 = 2131231014;

    public static int __clouds_97 = 2131231015;

    public static int __clouds_98 = 2131231016;

    public static int __clouds_99 = 2131231017;

    /**
     * Starts the 40 double-underscore __clouds names at 2131231018, directly after __clouds_99.
     * Each of these values equals the __alert__ value with the same suffix plus 162. For example,
     * __alert__20 is 2131230868 and __clouds__20 is 2131231030.
     */
    public static int __clouds__1 = 2131231018;

    public static int __clouds__10 = 2131231019;

    public static int __clouds__11 = 2131231020;

    public static int __clouds__12 = 2131231021;

    public static int __clouds__13 = 2131231022;

    public static int __clouds__14 = 2131231023;

    public static int __clouds__15 = 2131231024;

    public static int __clouds__16 = 2131231025;

    public static int __clouds__17 = 2131231026;

    public static int __clouds__18 = 2131231027;

    public static int __clouds__19 = 2131231028;

    public static int __clouds__2 = 2131231029;

    public static int __clouds__20 = 2131231030;

    public static int __clouds__21 = 2131231031;

    public static int __clouds__22 = 2131231032;

    public static int __clouds__23 = 2131231033;

    public static int __clouds__24 = 2131231034;

    public static int __clouds__25 = 2131231035;

    public static int __clouds__26 = 2131231036;

    public static int __clouds__27 = 2131231037;

    public static int __clouds__28 = 2131231038;

    public static int __clouds__29 = 2131231039;

    public static int __clouds__3 = 2131231040;

    public static int __clouds__30 = 2131231041;

    public static int __clouds__31 = 2131231042;

    public static int __clouds__32 = 2131231043;

    public static int __clouds__33 = 2131231044;

    public static int __clouds__34 = 2131231045;

    public static int __clouds__35 = 2131231046;

    public static int __clouds__36 = 2131231047;

    public static int __clouds__37 = 2131231048;

    public static int __clouds__38 = 2131231049;

    public static int __clouds__39 = 2131231050;

    public static int __clouds__4 = 2131231051;

    public static int __clouds__40 = 2131231052;

    public static int __clouds__5 = 2131231053;

    public static int __clouds__6 = 2131231054;

    public static int __clouds__7 = 2131231055;

    public static int __clouds__8 = 2131231056;

    public static int __clouds__9 = 2131231057;

    /**
     * Unlike __alert and __clouds, the __empty prefix has a bare form and an underscore-only form
     * ahead of its numbered runs. __empty at 2131231058 and __empty_ at 2131231059 sort first
     * because each is a prefix of the names that follow. These two extra fields shift the __empty_
     * suffixes by two against the earlier prefixes, so __empty_0 lands at 2131231060, 163 above
     * __clouds_0.
     */
    public static int __empty = 2131231058;

    public static int __empty_ = 2131231059;

    /**
     * The first numbered __empty_ field, at 2131231060. Its single-underscore names run up to
     * __empty_99 at 2131231179, still in text order of the suffix. The double-underscore names
     * __empty__1 to __empty__40 then follow at 2131231180 to 2131231219.
     */
    public static int __empty_0 = 2131231060;

    public static int __empty_1 = 2131231061;

    public static int __empty_10 = 2131231062;

    /**
     * Holds 2131231063. Like __alert_100 and __clouds_100, it sits three steps after the _0 field:
     * after _0 come _1 and _10, and only then the three-digit names beginning with 10.
     */
    public static int __empty_100 = 2131231063;

    public static int __empty_101 = 2131231064;

    public static int __empty_102 = 2131231065;

    public static int __empty_103 = 2131231066;

    public static int __empty_104 = 2131231067;

    public static int __empty_105 = 2131231068;

    public static int __empty_106 = 2131231069;

    public static int __empty_107 = 2131231070;

    public static int __empty_108 = 2131231071;

    public static int __empty_109 = 2131231072;

    public static int __empty_11 = 2131231073;

    public static int __empty_110 = 2131231074;

    public static int __empty_111 = 2131231075;

    public static int __empty_112 = 2131231076;

    public static int __empty_113 = 2131231077;

    public static int __empty_114 = 2131231078;

    public static int __empty_115 = 2131231079;

    public static int __empty_116 = 2131231080;

    public static int __empty_117 = 2131231081;

    public static int __empty_118 = 2131231082;

    public static int __empty_119 = 2131231083;

    public static int __empty_12 = 2131231084;

    public static int __empty_120 = 2131231085;

    public static int __empty_13 = 2131231086;

    public static int __empty_14 = 2131231087;

    public static int __empty_15 = 2131231088;

    public static int __empty_16 = 2131231089;

    public static int __empty_17 = 2131231090;

    public static int __empty_18 = 2131231091;

    public static int __empty_19 = 2131231092;

    public static int __empty_2 = 2131231093;

    public static int __empty_20 = 2131231094;

    public static int __empty_21 = 2131231095;

    public static int __empty_22 = 2131231096;

    public static int __empty_23 = 2131231097;

    public static int __empty_24 = 2131231098;

    public static int __empty_25 = 2131231099;

    public static int __empty_26 = 2131231100;

    public static int __empty_27 = 2131231101;

    public static int __empty_28 = 2131231102;

    public static int __empty_29 = 2131231103;

    public static int __empty_3 = 2131231104;

    public static int __empty_30 = 2131231105;

    public static int __empty_31 = 2131231106;

    public static int __empty_32 = 2131231107;

    public static int __empty_33 = 2131231108;

    public static int __empty_34 = 2131231109;

    public static int __empty_35 = 2131231110;

    public static int __empty_36 = 2131231111;

    public static int __empty_37 = 2131231112;

    public static int __empty_38 = 2131231113;

    public static int __empty_39 = 2131231114;

    public static int __empty_4 = 2131231115;

    public static int __empty_40 = 2131231116;

    public static int __empty_41 = 2131231117;

    public static int __empty_42 = 2131231118;

    public static int __empty_43 = 2131231119;

    public static int __empty_44 = 2131231120;

    public static int __empty_45 = 2131231121;

    public static int __empty_46 = 2131231122;

    public static int __empty_47 = 2131231123;

    public static int __empty_48 = 2131231124;

    public static int __empty_49 = 2131231125;

    public static int __empty_5 = 2131231126;

    public static int __empty_50 = 2131231127;

    public static int __empty_51 = 2131231128;

    public static int __empty_52 = 2131231129;

    public static int __empty_53 = 2131231130;

    public static int __empty_54 = 2131231131;

    public static int __empty_55 = 2131231132;

    public static int __empty_56 = 2131231133;

    public static int __empty_57 = 2131231134;

    public static int __empty_58 = 2131231135;

    public static int __empty_59 = 2131231136;

    public static int __empty_6 = 2131231137;

    public static int __empty_60 = 2131231138;

    public static int __empty_61 = 2131231139;

    public static int __empty_62 = 2131231140;

    public static int __empty_63 = 2131231141;

    public static int __empty_64 = 2131231142;

    public static int __empty_66 = 2131231143;

    public static int __empty_67 = 2131231144;

    public static int __empty_68 = 2131231145;

    public static int __empty_69 = 2131231146;

    public static int __empty_7 = 2131231147;

    public static int __empty_70 = 2131231148;

    public static int __empty_71 = 2131231149;

    public static int __empty_72 = 2131231150;

    public static int __empty_73 = 2131231151;

    public static int __empty_74 = 2131231152;

    public static int __empty_75 = 2131231153;

    public static int __empty_76 = 2131231154;

    public static int __empty_77 = 2131231155;

    public static int __empty_78 = 2131231156;

    public static int __empty_79 = 2131231157;

    public static int __empty_8 = 2131231158;

    public static int __empty_80 = 2131231159;

    public static int __empty_81 = 2131231160;

    public static int __empty_82 = 2131231161;

    public static int __empty_83 = 2131231162;

    public static int __empty_84 = 2131231163;

    public static int __empty_85 = 2131231164;

    public static int __empty_86 = 2131231165;

    public static int __empty_87 = 2131231166;

    public static int __empty_88 = 2131231167;

    public static int __empty_89 = 2131231168;

    public static int __empty_9 = 2131231169;

    public static int __empty_90 = 2131231170;

    public static int __empty_91 = 2131231171;

    public static int __empty_92 = 2131231172;

    public static int __empty_93 = 2131231173;

    public static int __empty_94 = 2131231174;

    public static int __empty_95 = 2131231175;

    public static int __empty_96 = 2131231176;

    public static int __empty_97 = 2131231177;

    public static int __empty_98 = 2131231178;

    public static int __empty_99 = 2131231179;

    /**
     * Holds 2131231180. Its suffix set, 1 to 40, and its text order match __alert__ and
     * __clouds__, so __empty__N sits at the same position in its 40-field run as __clouds__N does
     * in its own. For example, __empty__40 at 2131231214 is the 35th of its run, just as
     * __clouds__40 at 2131231052 is.
     */
    public static int __empty__1 = 2131231180;

    public static int __empty__10 = 2131231181;

    public static int __empty__11 = 2131231182;

    public static int __empty__12 = 2131231183;

    public static int __empty__13 = 2131231184;

    public static int __empty__14 = 2131231185;

    public static int __empty__15 = 2131231186;

    public static int __empty__16 = 2131231187;

    public static int __empty__17 = 2131231188;

    public static int __empty__18 = 2131231189;

    public static int __empty__19 = 2131231190;

    public static int __empty__2 = 2131231191;

    public static int __empty__20 = 2131231192;

    public static int __empty__21 = 2131231193;

    public static int __empty__22 = 2131231194;

    public static int __empty__23 = 2131231195;

    public static int __empty__24 = 2131231196;

    public static int __empty__25 = 2131231197;

    public static int __empty__26 = 2131231198;

    public static int __empty__27 = 2131231199;

    public static int __empty__28 = 2131231200;

    public static int __empty__29 = 2131231201;

    public static int __empty__3 = 2131231202;

    public static int __empty__30 = 2131231203;

    public static int __empty__31 = 2131231204;

    public static int __empty__32 = 2131231205;

    public static int __empty__33 = 2131231206;

    public static int __empty__34 = 2131231207;

    public static int __empty__35 = 2131231208;

    public static int __empty__36 = 2131231209;

    public static int __empty__37 = 2131231210;

    public static int __empty__38 = 2131231211;

    public static int __empty__39 = 2131231212;

    public static int __empty__4 = 2131231213;

    public static int __empty__40 = 2131231214;

    public static int __empty__5 = 2131231215;

    public static int __empty__6 = 2131231216;

    public static int __empty__7 = 2131231217;

    public static int __empty__8 = 2131231218;

    public static int __empty__9 = 2131231219;

    /**
     * From __fog_ onward, the weather-style prefixes repeat one layout with no extra fields: 121
     * single-underscore suffixes, then 40 double-underscore ones, 161 per prefix. So __fog_0
     * (2131231220), __moon_0 (2131231381), __rain_0 (2131231542), __snow_0 (2131231703), __sun_0
     * (2131231864) and __thunder_0 (2131232025) are exactly 161 apart. That spacing comes only
     * from the shared name sets. Adding or dropping a single field in any of these prefixes would
     * shift every later value.
     */
    public static int __fog_0 = 2131231220;

    public static int __fog_1 = 2131231221;

    public static int __fog_10 = 2131231222;

    public static int __fog_100 = 2131231223;

    public static int __fog_101 = 2131231224;

    public static int __fog_102 = 2131231225;

    public static int __fog_103 = 2131231226;

    public static int __fog_104 = 2131231227;

    public static int __fog_105 = 2131231228;

    public static int __fog_106 = 2131231229;

    public static int __fog_107 = 2131231230;

    public static int __fog_108 = 2131231231;

    public static int __fog_109 = 2131231232;

    public static int __fog_11 = 2131231233;

    public static int __fog_110 = 2131231234;

    public static int __fog_111 = 2131231235;

    public static int __fog_112 = 2131231236;

    public static int __fog_113 = 2131231237;

    public static int __fog_114 = 2131231238;

    public static int __fog_115 = 2131231239;

    public static int __fog_116 = 2131231240;

    public static int __fog_117 = 2131231241;

    public static int __fog_118 = 2131231242;

    public static int __fog_119 = 2131231243;

    public static int __fog_12 = 2131231244;

    /**
     * Holds 2131231245, 25 above __fog_0, matching the place of suffix 120 in every run.
     * Twenty-four names lie between _0 and _120: _1, _10, _100 to _109, _11, _110 to _119, and
     * _12. That gives the offset of 25.
     */
    public static int __fog_120 = 2131231245;

    public static int __fog_13 = 2131231246;

    public static int __fog_14 = 2131231247;

    public static int __fog_15 = 2131231248;

    public static int __fog_16 = 2131231249;

    public static int __fog_17 = 2131231250;

    public static int __fog_18 = 2131231251;

    public static int __fog_19 = 2131231252;

    public static int __fog_2 = 2131231253;

    public static int __fog_20 = 2131231254;

    public static int __fog_21 = 2131231255;

    public static int __fog_22 = 2131231256;

    public static int __fog_23 = 2131231257;

    public static int __fog_24 = 2131231258;

    public static int __fog_25 = 2131231259;

    public static int __fog_26 = 2131231260;

    public static int __fog_27 = 2131231261;

    public static int __fog_28 = 2131231262;

    public static int __fog_29 = 2131231263;

    public static int __fog_3 = 2131231264;

    public static int __fog_30 = 2131231265;

    public static int __fog_31 = 2131231266;

    public static int __fog_32 = 2131231267;

    public static int __fog_33 = 2131231268;

    public static int __fog_34 = 2131231269;

    public static int __fog_35 = 2131231270;

    public static int __fog_36 = 2131231271;

    public static int __fog_37 = 2131231272;

    public static int __fog_38 = 2131231273;

    public static int __fog_39 = 2131231274;

    public static int __fog_4 = 2131231275;

    public static int __fog_40 = 2131231276;

    public static int __fog_41 = 2131231277;

    public static int __fog_42 = 2131231278;

    public static int __fog_43 = 2131231279;

    public static int __fog_44 = 2131231280;

    public static int __fog_45 = 2131231281;

    public static int __fog_46 = 2131231282;

    public static int __fog_47 = 2131231283;

    public static int __fog_48 = 2131231284;

    public static int __fog_49 = 2131231285;

    public static int __fog_5 = 2131231286;

    public static int __fog_50 = 2131231287;

    public static int __fog_51 = 2131231288;

    public static int __fog_52 = 2131231289;

    public static int __fog_53 = 2131231290;

    public static int __fog_54 = 2131231291;

    public static int __fog_55 = 2131231292;

    public static int __fog_56 = 2131231293;

    public static int __fog_57 = 2131231294;

    public static int __fog_58 = 2131231295;

    public static int __fog_59 = 2131231296;

    public static int __fog_6 = 2131231297;

    public static int __fog_60 = 2131231298;

    public static int __fog_61 = 2131231299;

    public static int __fog_62 = 2131231300;

    public static int __fog_63 = 2131231301;

    public static int __fog_64 = 2131231302;

    public static int __fog_65 = 2131231303;

    public static int __fog_66 = 2131231304;

    public static int __fog_67 = 2131231305;

    public static int __fog_68 = 2131231306;

    public static int __fog_69 = 2131231307;

    public static int __fog_7 = 2131231308;

    public static int __fog_70 = 2131231309;

    public static int __fog_71 = 2131231310;

    public static int __fog_72 = 2131231311;

    public static int __fog_73 = 2131231312;

    public static int __fog_74 = 2131231313;

    public static int __fog_75 = 2131231314;

    public static int __fog_76 = 2131231315;

    public static int __fog_77 = 2131231316;

    public static int __fog_78 = 2131231317;

    public static int __fog_79 = 2131231318;

    public static int __fog_8 = 2131231319;

    public static int __fog_80 = 2131231320;

    public static int __fog_81 = 2131231321;

    public static int __fog_82 = 2131231322;

    public static int __fog_83 = 2131231323;

    public static int __fog_84 = 2131231324;

    public static int __fog_85 = 2131231325;

    public static int __fog_86 = 2131231326;

    public static int __fog_87 = 2131231327;

    public static int __fog_88 = 2131231328;

    public static int __fog_89 = 2131231329;

    public static int __fog_9 = 2131231330;

    public static int __fog_90 = 2131231331;

    public static int __fog_91 = 2131231332;

    public static int __fog_92 = 2131231333;

    public static int __fog_93 = 2131231334;

    public static int __fog_94 = 2131231335;

    public static int __fog_95 = 2131231336;

    public static int __fog_96 = 2131231337;

    public static int __fog_97 = 2131231338;

    public static int __fog_98 = 2131231339;

    public static int __fog_99 = 2131231340;

    /**
     * Switches to the double-underscore run at 2131231341, one above __fog_99 (2131231340). As
     * with the other prefixes, __fog__10 follows at 2131231342. Reading these suffixes as numbers
     * therefore misplaces every name except __fog__1; __fog__2, for instance, is 2131231352.
     */
    public static int __fog__1 = 2131231341;

    public static int __fog__10 = 2131231342;

    public static int __fog__11 = 2131231343;

    public static int __fog__12 = 2131231344;

    public static int __fog__13 = 2131231345;

    public static int __fog__14 = 2131231346;

    public static int __fog__15 = 2131231347;

    public static int __fog__16 = 2131231348;

    public static int __fog__17 = 2131231349;

    public static int __fog__18 = 2131231350;

    public static int __fog__19 = 2131231351;

    public static int __fog__2 = 2131231352;

    public static int __fog__20 = 2131231353;

    public static int __fog__21 = 2131231354;

    public static int __fog__22 = 2131231355;

    public static int __fog__23 = 2131231356;

    public static int __fog__24 = 2131231357;

    public static int __fog__25 = 2131231358;

    public static int __fog__26 = 2131231359;

    public static int __fog__27 = 2131231360;

    public static int __fog__28 = 2131231361;

    public static int __fog__29 = 2131231362;

    public static int __fog__3 = 2131231363;

    public static int __fog__30 = 2131231364;

    public static int __fog__31 = 2131231365;

    public static int __fog__32 = 2131231366;

    public static int __fog__33 = 2131231367;

    public static int __fog__34 = 2131231368;

    public static int __fog__35 = 2131231369;

    public static int __fog__36 = 2131231370;

    public static int __fog__37 = 2131231371;

    public static int __fog__38 = 2131231372;

    public static int __fog__39 = 2131231373;

    public static int __fog__4 = 2131231374;

    /**
     * Holds 2131231375, 34 above __fog__1. This is the same place suffix 40 takes in the __alert__
     * and __clouds__ runs, and it comes just after __fog__4 (2131231374).
     */
    public static int __fog__40 = 2131231375;

    public static int __fog__5 = 2131231376;

    public static int __fog__6 = 2131231377;

    public static int __fog__7 = 2131231378;

    public static int __fog__8 = 2131231379;

    public static int __fog__9 = 2131231380;

    /**
     * Starts the __moon_ prefix at 2131231381, 161 above __fog_0. As a worked check, __moon_57 is
     * 2131231455 and __fog_57 is 2131231294, and 2131231294 + 161 = 2131231455. The same
     * difference holds for every suffix that appears in both prefixes.
     */
    public static int __moon_0 = 2131231381;

    public static int __moon_1 = 2131231382;

    public static int __moon_10 = 2131231383;

    public static int __moon_100 = 2131231384;

    public static int __moon_101 = 2131231385;

    public static int __moon_102 = 2131231386;

    public static int __moon_103 = 2131231387;

    public static int __moon_104 = 2131231388;

    public static int __moon_105 = 2131231389;

    public static int __moon_106 = 2131231390;

    public static int __moon_107 = 2131231391;

    public static int __moon_108 = 2131231392;

    public static int __moon_109 = 2131231393;

    public static int __moon_11 = 2131231394;

    public static int __moon_110 = 2131231395;

    public static int __moon_111 = 2131231396;

    public static int __moon_112 = 2131231397;

    public static int __moon_113 = 2131231398;

    public static int __moon_114 = 2131231399;

    public static int __moon_115 = 2131231400;

    public static int __moon_116 = 2131231401;

    public static int __moon_117 = 2131231402;

    public static int __moon_118 = 2131231403;

    public static int __moon_119 = 2131231404;

    public static int __moon_12 = 2131231405;

    /**
     * Holds 2131231406, 25 above __moon_0, as __fog_120 is above __fog_0. It is also 161 above
     * __fog_120 (2131231245), so each suffix keeps a fixed 161 stride across these prefixes.
     */
    public static int __moon_120 = 2131231406;

    public static int __moon_13 = 2131231407;

    public static int __moon_14 = 2131231408;

    public static int __moon_15 = 2131231409;

    public static int __moon_16 = 2131231410;

    public static int __moon_17 = 2131231411;

    public static int __moon_18 = 2131231412;

    public static int __moon_19 = 2131231413;

    public static int __moon_2 = 2131231414;

    public static int __moon_20 = 2131231415;

    public static int __moon_21 = 2131231416;

    public static int __moon_22 = 2131231417;

    public static int __moon_23 = 2131231418;

    public static int __moon_24 = 2131231419;

    public static int __moon_25 = 2131231420;

    public static int __moon_26 = 2131231421;

    public static int __moon_27 = 2131231422;

    public static int __moon_28 = 2131231423;

    public static int __moon_29 = 2131231424;

    public static int __moon_3 = 2131231425;

    public static int __moon_30 = 2131231426;

    public static int __moon_31 = 2131231427;

    public static int __moon_32 = 2131231428;

    public static int __moon_33 = 2131231429;

    public static int __moon_34 = 2131231430;

    public static int __moon_35 = 2131231431;

    public static int __moon_36 = 2131231432;

    public static int __moon_37 = 2131231433;

    public static int __moon_38 = 2131231434;

    public static int __moon_39 = 2131231435;

    public static int __moon_4 = 2131231436;

    public static int __moon_40 = 2131231437;

    public static int __moon_41 = 2131231438;

    public static int __moon_42 = 2131231439;

    public static int __moon_43 = 2131231440;

    public static int __moon_44 = 2131231441;

    public static int __moon_45 = 2131231442;

    public static int __moon_46 = 2131231443;

    public static int __moon_47 = 2131231444;

    public static int __moon_48 = 2131231445;

    public static int __moon_49 = 2131231446;

    public static int __moon_5 = 2131231447;

    public static int __moon_50 = 2131231448;

    public static int __moon_51 = 2131231449;

    public static int __moon_52 = 2131231450;

    public static int __moon_53 = 2131231451;

    public static int __moon_54 = 2131231452;

    public static int __moon_55 = 2131231453;

    public static int __moon_56 = 2131231454;

    public static int __moon_57 = 2131231455;

    public static int __moon_58 = 2131231456;

    public static int __moon_59 = 2131231457;

    public static int __moon_6 = 2131231458;

    public static int __moon_60 = 2131231459;

    public static int __moon_61 = 2131231460;

    public static int __moon_62 = 2131231461;

    public static int __moon_63 = 2131231462;

    public static int __moon_64 = 2131231463;

    public static int __moon_65 = 2131231464;

    public static int __moon_66 = 2131231465;

    public static int __moon_67 = 2131231466;

    public static int __moon_68 = 2131231467;

    public static int __moon_69 = 2131231468;

    public static int __moon_7 = 2131231469;

    public static int __moon_70 = 2131231470;

    public static int __moon_71 = 2131231471;

    public static int __moon_72 = 2131231472;

    public static int __moon_73 = 2131231473;

    public static int __moon_74 = 2131231474;

    public static int __moon_75 = 2131231475;

    public static int __moon_76 = 2131231476;

    public static int __moon_77 = 2131231477;

    public static int __moon_78 = 2131231478;

    public static int __moon_79 = 2131231479;

    public static int __moon_8 = 2131231480;

    public static int __moon_80 = 2131231481;

    public static int __moon_81 = 2131231482;

    public static int __moon_82 = 2131231483;

    public static int __moon_83 = 2131231484;

    public static int __moon_84 = 2131231485;

    public static int __moon_85 = 2131231486;

    public static int __moon_86 = 2131231487;

    public static int __moon_87 = 2131231488;

    public static int __moon_88 = 2131231489;

    public static int __moon_89 = 2131231490;

    public static int __moon_9 = 2131231491;

    public static int __moon_90 = 2131231492;

    public static int __moon_91 = 2131231493;

    public static int __moon_92 = 2131231494;

    public static int __moon_93 = 2131231495;

    public static int __moon_94 = 2131231496;

    public static int __moon_95 = 2131231497;

    public static int __moon_96 = 2131231498;

    public static int __moon_97 = 2131231499;

    public static int __moon_98 = 2131231500;

    public static int __moon_99 = 2131231501;

    /**
     * Holds 2131231502 and starts the __moon__ run, which covers 2131231502 to 2131231541.
     * __moon__9 is its last and highest field, because '9' is the largest leading digit and
     * nothing extends it.
     */
    public static int __moon__1 = 2131231502;

    public static int __moon__10 = 2131231503;

    public static int __moon__11 = 2131231504;

    public static int __moon__12 = 2131231505;

    public static int __moon__13 = 2131231506;

    public static int __moon__14 = 2131231507;

    public static int __moon__15 = 2131231508;

    public static int __moon__16 = 2131231509;

    public static int __moon__17 = 2131231510;

    public static int __moon__18 = 2131231511;

    public static int __moon__19 = 2131231512;

    public static int __moon__2 = 2131231513;

    public static int __moon__20 = 2131231514;

    public static int __moon__21 = 2131231515;

    public static int __moon__22 = 2131231516;

    public static int __moon__23 = 2131231517;

    public static int __moon__24 = 2131231518;

    public static int __moon__25 = 2131231519;

    public static int __moon__26 = 2131231520;

    public static int __moon__27 = 2131231521;

    public static int __moon__28 = 2131231522;

    public static int __moon__29 = 2131231523;

    public static int __moon__3 = 2131231524;

    public static int __moon__30 = 2131231525;

    public static int __moon__31 = 2131231526;

    public static int __moon__32 = 2131231527;

    public static int __moon__33 = 2131231528;

    public static int __moon__34 = 2131231529;

    public static int __moon__35 = 2131231530;

    public static int __moon__36 = 2131231531;

    public static int __moon__37 = 2131231532;

    public static int __moon__38 = 2131231533;

    public static int __moon__39 = 2131231534;

    public static int __moon__4 = 2131231535;

    public static int __moon__40 = 2131231536;

    public static int __moon__5 = 2131231537;

    public static int __moon__6 = 2131231538;

    public static int __moon__7 = 2131231539;

    public static int __moon__8 = 2131231540;

    public static int __moon__9 = 2131231541;

    /**
     * Starts __rain_ at 2131231542. __rain_120 is 2131231567, 25 steps in: after __rain_0 come
     * __rain_1, __rain_10, __rain_100 to __rain_109, __rain_11, __rain_110 to __rain_119 and
     * __rain_12. That is twenty-four names before _120 takes its place.
     */
    public static int __rain_0 = 2131231542;

    public static int __rain_1 = 2131231543;

    public static int __rain_10 = 2131231544;

    public static int __rain_100 = 2131231545;

    public static int __rain_101 = 2131231546;

    public static int __rain_102 = 2131231547;

    public static int __rain_103 = 2131231548;

    public static int __rain_104 = 2131231549;

    public static int __rain_105 = 2131231550;

    public static int __rain_106 = 2131231551;

    public static int __rain_107 = 2131231552;

    public static int __rain_108 = 2131231553;

    public static int __rain_109 = 2131231554;

    public static int __rain_11 = 2131231555;

    public static int __rain_110 = 2131231556;

    public static int __rain_111 = 2131231557;

    public static int __rain_112 = 2131231558;

    public static int __rain_113 = 2131231559;

    public static int __rain_114 = 2131231560;

    public static int __rain_115 = 2131231561;

    public static int __rain_116 = 2131231562;

    public static int __rain_117 = 2131231563;

    public static int __rain_118 = 2131231564;

    public static int __rain_119 = 2131231565;

    public static int __rain_12 = 2131231566;

    public static int __rain_120 = 2131231567;

    public static int __rain_13 = 2131231568;

    public static int __rain_14 = 2131231569;

    public static int __rain_15 = 2131231570;

    public static int __rain_16 = 2131231571;

    public static int __rain_17 = 2131231572;

    public static int __rain_18 = 2131231573;

    public static int __rain_19 = 2131231574;

    public static int __rain_2 = 2131231575;

    public static int __rain_20 = 2131231576;

    public static int __rain_21 = 2131231577;

    public static int __rain_22 = 2131231578;

    public static int __rain_23 = 2131231579;

    public static int __rain_24 = 2131231580;

    public static int __rain_25 = 2131231581;

    public static int __rain_26 = 2131231582;

    public static int __rain_27 = 2131231583;

    public static int __rain_28 = 2131231584;

    public static int __rain_29 = 2131231585;

    public static int __rain_3 = 2131231586;

    public static int __rain_30 = 2131231587;

    public static int __rain_31 = 2131231588;

    public static int __rain_32 = 2131231589;

    public static int __rain_33 = 2131231590;

    public static int __rain_34 = 2131231591;

    public static int __rain_35 = 2131231592;

    public static int __rain_36 = 2131231593;

    public static int __rain_37 = 2131231594;

    public static int __rain_38 = 2131231595;

    public static int __rain_39 = 2131231596;

    public static int __rain_4 = 2131231597;

    public static int __rain_40 = 2131231598;

    public static int __rain_41 = 2131231599;

    public static int __rain_42 = 2131231600;

    public static int __rain_43 = 2131231601;

    public static int __rain_44 = 2131231602;

    public static int __rain_45 = 2131231603;

    public static int __rain_46 = 2131231604;

    public static int __rain_47 = 2131231605;

    public static int __rain_48 = 2131231606;

    public static int __rain_49 = 2131231607;

    public static int __rain_5 = 2131231608;

    public static int __rain_50 = 2131231609;

    public static int __rain_51 = 2131231610;

    public static int __rain_52 = 2131231611;

    public static int __rain_53 = 2131231612;

    public static int __rain_54 = 2131231613;

    public static int __rain_55 = 2131231614;

    public static int __rain_56 = 2131231615;

    public static int __rain_57 = 2131231616;

    public static int __rain_58 = 2131231617;

    public static int __rain_59 = 2131231618;

    public static int __rain_6 = 2131231619;

    public static int __rain_60 = 2131231620;

    public static int __rain_61 = 2131231621;

    public static int __rain_62 = 2131231622;

    public static int __rain_63 = 2131231623;

    public static int __rain_64 = 2131231624;

    public static int __rain_65 = 2131231625;

    public static int __rain_66 = 2131231626;

    public static int __rain_67 = 2131231627;

    public static int __rain_68 = 2131231628;

    public static int __rain_69 = 2131231629;

    public static int __rain_7 = 2131231630;

    public static int __rain_70 = 2131231631;

    public static int __rain_71 = 2131231632;

    public static int __rain_72 = 2131231633;

    public static int __rain_73 = 2131231634;

    public static int __rain_74 = 2131231635;

    public static int __rain_75 = 2131231636;

    public static int __rain_76 = 2131231637;

    public static int __rain_77 = 2131231638;

    public static int __rain_78 = 2131231639;

    public static int __rain_79 = 2131231640;

    public static int __rain_8 = 2131231641;

    public static int __rain_80 = 2131231642;

    public static int __rain_81 = 2131231643;

    public static int __rain_82 = 2131231644;

    public static int __rain_83 = 2131231645;

    public static int __rain_84 = 2131231646;

    public static int __rain_85 = 2131231647;

    public static int __rain_86 = 2131231648;

    public static int __rain_87 = 2131231649;

    public static int __rain_88 = 2131231650;

    public static int __rain_89 = 2131231651;

    /**
     * Holds 2131231652 and is followed by __rain_90 to __rain_99 at 2131231653 to 2131231662. This
     * closes the single-underscore run one step before the double-underscore run opens at
     * 2131231663.
     */
    public static int __rain_9 = 2131231652;

    public static int __rain_90 = 2131231653;

    public static int __rain_91 = 2131231654;

    public static int __rain_92 = 2131231655;

    public static int __rain_93 = 2131231656;

    public static int __rain_94 = 2131231657;

    public static int __rain_95 = 2131231658;

    public static int __rain_96 = 2131231659;

    public static int __rain_97 = 2131231660;

    public static int __rain_98 = 2131231661;

    public static int __rain_99 = 2131231662;

    /**
     * Holds 2131231663. All 161 __rain fields sit in the closed range 2131231542 to 2131231702.
     * Because the values are consecutive and never repeat, any value in that range belongs to one
     * __rain field and to no other field in the table.
     */
    public static int __rain__1 = 2131231663;

    public static int __rain__10 = 2131231664;

    public static int __rain__11 = 2131231665;

    public static int __rain__12 = 2131231666;

    public static int __rain__13 = 2131231667;

    public static int __rain__14 = 2131231668;

    public static int __rain__15 = 2131231669;

    public static int __rain__16 = 2131231670;

    public static int __rain__17 = 2131231671;

    public static int __rain__18 = 2131231672;

    public static int __rain__19 = 2131231673;

    public static int __rain__2 = 2131231674;

    public static int __rain__20 = 2131231675;

    public static int __rain__21 = 2131231676;

    public static int __rain__22 = 2131231677;

    public static int __rain__23 = 2131231678;

    public static int __rain__24 = 2131231679;

    public static int __rain__25 = 2131231680;

    public static int __rain__26 = 2131231681;

    public static int __rain__27 = 2131231682;

    public static int __rain__28 = 2131231683;

    public static int __rain__29 = 2131231684;

    public static int __rain__3 = 2131231685;

    public static int __rain__30 = 2131231686;

    public static int __rain__31 = 2131231687;

    public static int __rain__32 = 2131231688;

    public static int __rain__33 = 2131231689;

    public static int __rain__34 = 2131231690;

    public static int __rain__35 = 2131231691;

    public static int __rain__36 = 2131231692;

    public static int __rain__37 = 2131231693;

    public static int __rain__38 = 2131231694;

    public static int __rain__39 = 2131231695;

    public static int __rain__4 = 2131231696;

    public static int __rain__40 = 2131231697;

    public static int __rain__5 = 2131231698;

    public static int __rain__6 = 2131231699;

    public static int __rain__7 = 2131231700;

    public static int __rain__8 = 2131231701;

    public static int __rain__9 = 2131231702;

    /**
     * Starts __snow_ at 2131231703, 161 above __rain_0. Suffixes rise in text order within the
     * run, so __snow_99 (2131231823) is the highest single-underscore __snow value even though
     * __snow_120 (2131231728) carries the larger number.
     */
    public static int __snow_0 = 2131231703;

    public static int __snow_1 = 2131231704;

    public static int __snow_10 = 2131231705;

    public static int __snow_100 = 2131231706;

    public static int __snow_101 = 2131231707;

    public static int __snow_102 = 2131231708;

    public static int __snow_103 = 2131231709;

    public static int __snow_104 = 2131231710;

    public static int __snow_105 = 2131231711;

    public static int __snow_106 = 2131231712;

    public static int __snow_107 = 2131231713;

    public static int __snow_108 = 2131231714;

    public static int __snow_109 = 2131231715;

    public static int __snow_11 = 2131231716;

    public static int __snow_110 = 2131231717;

    public static int __snow_111 = 2131231718;

    public static int __snow_112 = 2131231719;

    public static int __snow_113 = 2131231720;

    public static int __snow_114 = 2131231721;

    public static int __snow_115 = 2131231722;

    public static int __snow_116 = 2131231723;

    public static int __snow_117 = 2131231724;

    public static int __snow_118 = 2131231725;

    public static int __snow_119 = 2131231726;

    /**
     * Holds 2131231727. It is directly followed by __snow_120 at 2131231728, and then __snow_13 at
     * 2131231729. This is the same three-step pattern that _12, _120 and _13 show in every other
     * prefix.
     */
    public static int __snow_12 = 2131231727;

    public static int __snow_120 = 2131231728;

    public static int __snow_13 = 2131231729;

    public static int __snow_14 = 2131231730;

    public static int __snow_15 = 2131231731;

    public static int __snow_16 = 2131231732;

    public static int __snow_17 = 2131231733;

    public static int __snow_18 = 2131231734;

    public static int __snow_19 = 2131231735;

    public static int __snow_2 = 2131231736;

    public static int __snow_20 = 2131231737;

    public static int __snow_21 = 2131231738;

    public static int __snow_22 = 2131231739;

    public static int __snow_23 = 2131231740;

    public static int __snow_24 = 2131231741;

    public static int __snow_25 = 2131231742;

    public static int __snow_26 = 2131231743;

    public static int __snow_27 = 2131231744;

    public static int __snow_28 = 2131231745;

    public static int __snow_29 = 2131231746;

    public static int __snow_3 = 2131231747;

    public static int __snow_30 = 2131231748;

    public static int __snow_31 = 2131231749;

    public static int __snow_32 = 2131231750;

    public static int __snow_33 = 2131231751;

    public static int __snow_34 = 2131231752;

    public static int __snow_35 = 2131231753;

    public static int __snow_36 = 2131231754;

    public static int __snow_37 = 2131231755;

    public static int __snow_38 = 2131231756;

    public static int __snow_39 = 2131231757;

    public static int __snow_4 = 2131231758;

    public static int __snow_40 = 2131231759;

    public static int __snow_41 = 2131231760;

    public static int __snow_42 = 2131231761;

    public static int __snow_43 = 2131231762;

    public static int __snow_44 = 2131231763;

    public static int __snow_45 = 2131231764;

    public static int __snow_46 = 2131231765;

    public static int __snow_47 = 2131231766;

    public static int __snow_48 = 2131231767;

    public static int __snow_49 = 2131231768;

    public static int __snow_5 = 2131231769;

    public static int __snow_50 = 2131231770;

    public static int __snow_51 = 2131231771;

    public static int __snow_52 = 2131231772;

    public static int __snow_53 = 2131231773;

    public static int __snow_54 = 2131231774;

    public static int __snow_55 = 2131231775;

    public static int __snow_56 = 2131231776;

    public static int __snow_57 = 2131231777;

    public static int __snow_58 = 2131231778;

    public static int __snow_59 = 2131231779;

    public static int __snow_6 = 2131231780;

    public static int __snow_60 = 2131231781;

    public static int __snow_61 = 2131231782;

    public static int __snow_62 = 2131231783;

    public static int __snow_63 = 2131231784;

    public static int __snow_64 = 2131231785;

    public static int __snow_65 = 2131231786;

    public static int __snow_66 = 2131231787;

    public static int __snow_67 = 2131231788;

    public static int __snow_68 = 2131231789;

    public static int __snow_69 = 2131231790;

    public static int __snow_7 = 2131231791;

    public static int __snow_70 = 2131231792;

    public static int __snow_71 = 2131231793;

    public static int __snow_72 = 2131231794;

    public static int __snow_73 = 2131231795;

    public static int __snow_74 = 2131231796;

    public static int __snow_75 = 2131231797;

    public static int __snow_76 = 2131231798;

    public static int __snow_77 = 2131231799;

    public static int __snow_78 = 2131231800;

    public static int __snow_79 = 2131231801;

    public static int __snow_8 = 2131231802;

    public static int __snow_80 = 2131231803;

    public static int __snow_81 = 2131231804;

    public static int __snow_82 = 2131231805;

    public static int __snow_83 = 2131231806;

    public static int __snow_84 = 2131231807;

    public static int __snow_85 = 2131231808;

    public static int __snow_86 = 2131231809;

    public static int __snow_87 = 2131231810;

    public static int __snow_88 = 2131231811;

    public static int __snow_89 = 2131231812;

    public static int __snow_9 = 2131231813;

    public static int __snow_90 = 2131231814;

    public static int __snow_91 = 2131231815;

    public static int __snow_92 = 2131231816;

    public static int __snow_93 = 2131231817;

    public static int __snow_94 = 2131231818;

    public static int __snow_95 = 2131231819;

    public static int __snow_96 = 2131231820;

    public static int __snow_97 = 2131231821;

    public static int __snow_98 = 2131231822;

    public static int __snow_99 = 2131231823;

    /**
     * Starts the double-underscore __snow run, 2131231824 to 2131231863. Its first value is one
     * above __snow_99 and 161 above __rain__1 (2131231663).
     */
    public static int __snow__1 = 2131231824;

    public static int __snow__10 = 2131231825;

    public static int __snow__11 = 2131231826;

    public static int __snow__12 = 2131231827;

    public static int __snow__13 = 2131231828;

    public static int __snow__14 = 2131231829;

    public static int __snow__15 = 2131231830;

    public static int __snow__16 = 2131231831;

    public static int __snow__17 = 2131231832;

    public static int __snow__18 = 2131231833;

    public static int __snow__19 = 2131231834;

    public static int __snow__2 = 2131231835;

    public static int __snow__20 = 2131231836;

    public static int __snow__21 = 2131231837;

    public static int __snow__22 = 2131231838;

    public static int __snow__23 = 2131231839;

    public static int __snow__24 = 2131231840;

    public static int __snow__25 = 2131231841;

    public static int __snow__26 = 2131231842;

    public static int __snow__27 = 2131231843;

    public static int __snow__28 = 2131231844;

    public static int __snow__29 = 2131231845;

    public static int __snow__3 = 2131231846;

    public static int __snow__30 = 2131231847;

    public static int __snow__31 = 2131231848;

    public static int __snow__32 = 2131231849;

    public static int __snow__33 = 2131231850;

    public static int __snow__34 = 2131231851;

    public static int __snow__35 = 2131231852;

    public static int __snow__36 = 2131231853;

    public static int __snow__37 = 2131231854;

    public static int __snow__38 = 2131231855;

    public static int __snow__39 = 2131231856;

    public static int __snow__4 = 2131231857;

    public static int __snow__40 = 2131231858;

    public static int __snow__5 = 2131231859;

    public static int __snow__6 = 2131231860;

    public static int __snow__7 = 2131231861;

    public static int __snow__8 = 2131231862;

    public static int __snow__9 = 2131231863;

    /**
     * Starts __sun_ at 2131231864. The 32 suffixes that begin with 1 lie between __sun_0 and
     * __sun_2, the same count as in every other prefix. So __sun_2 is 2131231897, which is
     * 2131231864 + 33.
     */
    public static int __sun_0 = 2131231864;

    public static int __sun_1 = 2131231865;

    public static int __sun_10 = 2131231866;

    public static int __sun_100 = 2131231867;

    public static int __sun_101 = 2131231868;

    public static int __sun_102 = 2131231869;

    public static int __sun_103 = 2131231870;

    public static int __sun_104 = 2131231871;

    public static int __sun_105 = 2131231872;

    public static int __sun_106 = 2131231873;

    public static int __sun_107 = 2131231874;

    public static int __sun_108 = 2131231875;

    public static int __sun_109 = 2131231876;

    public static int __sun_11 = 2131231877;

    public static int __sun_110 = 2131231878;

    public static int __sun_111 = 2131231879;

    public static int __sun_112 = 2131231880;

    public static int __sun_113 = 2131231881;

    public static int __sun_114 = 2131231882;

    public static int __sun_115 = 2131231883;

    public static int __sun_116 = 2131231884;

    public static int __sun_117 = 2131231885;

    public static int __sun_118 = 2131231886;

    public static int __sun_119 = 2131231887;

    public static int __sun_12 = 2131231888;

    public static int __sun_120 = 2131231889;

    public static int __sun_13 = 2131231890;

    public static int __sun_14 = 2131231891;

    public static int __sun_15 = 2131231892;

    public static int __sun_16 = 2131231893;

    public static int __sun_17 = 2131231894;

    public static int __sun_18 = 2131231895;

    public static int __sun_19 = 2131231896;

    public static int __sun_2 = 2131231897;

    public static int __sun_20 = 2131231898;

    public static int __sun_21 = 2131231899;

    public static int __sun_22 = 2131231900;

    public static int __sun_23 = 2131231901;

    public static int __sun_24 = 2131231902;

    public static int __sun_25 = 2131231903;

    public static int __sun_26 = 2131231904;

    public static int __sun_27 = 2131231905;

    public static int __sun_28 = 2131231906;

    public static int __sun_29 = 2131231907;

    public static int __sun_3 = 2131231908;

    public static int __sun_30 = 2131231909;

    public static int __sun_31 = 2131231910;

    public static int __sun_32 = 2131231911;

    public static int __sun_33 = 2131231912;

    public static int __sun_34 = 2131231913;

    public static int __sun_35 = 2131231914;

    public static int __sun_36 = 2131231915;

    public static int __sun_37 = 2131231916;

    public static int __sun_38 = 2131231917;

    public static int __sun_39 = 2131231918;

    public static int __sun_4 = 2131231919;

    public static int __sun_40 = 2131231920;

    public static int __sun_41 = 2131231921;

    public static int __sun_42 = 2131231922;

    public static int __sun_43 = 2131231923;

    public static int __sun_44 = 2131231924;

    public static int __sun_45 = 2131231925;

    public static int __sun_46 = 2131231926;

    public static int __sun_47 = 2131231927;

    public static int __sun_48 = 2131231928;

    public static int __sun_49 = 2131231929;

    public static int __sun_5 = 2131231930;

    public static int __sun_50 = 2131231931;

    public static int __sun_51 = 2131231932;

    public static int __sun_52 = 2131231933;

    public static int __sun_53 = 2131231934;

    public static int __sun_54 = 2131231935;

    public static int __sun_55 = 2131231936;

    public static int __sun_56 = 2131231937;

    public static int __sun_57 = 2131231938;

    public static int __sun_58 = 2131231939;

    public static int __sun_59 = 2131231940;

    public static int __sun_6 = 2131231941;

    public static int __sun_60 = 2131231942;

    public static int __sun_61 = 2131231943;

    public static int __sun_62 = 2131231944;

    public static int __sun_63 = 2131231945;

    public static int __sun_64 = 2131231946;

    public static int __sun_65 = 2131231947;

    public static int __sun_66 = 2131231948;

    public static int __sun_67 = 2131231949;

    public static int __sun_68 = 2131231950;

    public static int __sun_69 = 2131231951;

    public static int __sun_7 = 2131231952;

    public static int __sun_70 = 2131231953;

    public static int __sun_71 = 2131231954;

    public static int __sun_72 = 2131231955;

    public static int __sun_73 = 2131231956;

    public static int __sun_74 = 2131231957;

    public static int __sun_75 = 2131231958;

    public static int __sun_76 = 2131231959;

    public static int __sun_77 = 2131231960;

    public static int __sun_78 = 2131231961;

    public static int __sun_79 = 2131231962;

    public static int __sun_8 = 2131231963;

    public static int __sun_80 = 2131231964;

    public static int __sun_81 = 2131231965;

    public static int __sun_82 = 2131231966;

    public static int __sun_83 = 2131231967;

    public static int __sun_84 = 2131231968;

    public static int __sun_85 = 2131231969;

    public static int __sun_86 = 2131231970;

    public static int __sun_87 = 2131231971;

    public static int __sun_88 = 2131231972;

    public static int __sun_89 = 2131231973;

    public static int __sun_9 = 2131231974;

    public static int __sun_90 = 2131231975;

    public static int __sun_91 = 2131231976;

    public static int __sun_92 = 2131231977;

    public static int __sun_93 = 2131231978;

    public static int __sun_94 = 2131231979;

    public static int __sun_95 = 2131231980;

    public static int __sun_96 = 2131231981;

    public static int __sun_97 = 2131231982;

    public static int __sun_98 = 2131231983;

    public static int __sun_99 = 2131231984;

    /**
     * Holds 2131231985 and opens the double-underscore __sun run, which ends with __sun__9 at
     * 2131232024. __sun__40 falls at 2131232019, 34 steps in, matching suffix 40 in the other
     * prefixes.
     */
    public static int __sun__1 = 2131231985;

    public static int __sun__10 = 2131231986;

    public static int __sun__11 = 2131231987;

    public static int __sun__12 = 2131231988;

    public static int __sun__13 = 2131231989;

    public static int __sun__14 = 2131231990;

    public static int __sun__15 = 2131231991;

    public static int __sun__16 = 2131231992;

    public static int __sun__17 = 2131231993;

    public static int __sun__18 = 2131231994;

    public static int __sun__19 = 2131231995;

    public static int __sun__2 = 2131231996;

    public static int __sun__20 = 2131231997;

    public static int __sun__21 = 2131231998;

    public static int __sun__22 = 2131231999;

    public static int __sun__23 = 2131232000;

    public static int __sun__24 = 2131232001;

    public static int __sun__25 = 2131232002;

    public static int __sun__26 = 2131232003;

    public static int __sun__27 = 2131232004;

    public static int __sun__28 = 2131232005;

    public static int __sun__29 = 2131232006;

    public static int __sun__3 = 2131232007;

    public static int __sun__30 = 2131232008;

    public static int __sun__31 = 2131232009;

    public static int __sun__32 = 2131232010;

    public static int __sun__33 = 2131232011;

    public static int __sun__34 = 2131232012;

    public static int __sun__35 = 2131232013;

    public static int __sun__36 = 2131232014;

    public static int __sun__37 = 2131232015;

    public static int __sun__38 = 2131232016;

    public static int __sun__39 = 2131232017;

    public static int __sun__4 = 2131232018;

    public static int __sun__40 = 2131232019;

    public static int __sun__5 = 2131232020;

    public static int __sun__6 = 2131232021;

    public static int __sun__7 = 2131232022;

    public static int __sun__8 = 2131232023;

    public static int __sun__9 = 2131232024;

    /**
     * Starts __thunder_ at 2131232025, the last of the seven prefixes that share the 161-field
     * layout (__fog through __thunder). __thunder_120 is 2131232050, again 25 above its _0 field.
     */
    public static int __thunder_0 = 2131232025;

    public static int __thunder_1 = 2131232026;

    public static int __thunder_10 = 2131232027;

    public static int __thunder_100 = 2131232028;

    public static int __thunder_101 = 2131232029;

    public static int __thunder_102 = 2131232030;

    public static int __thunder_103 = 2131232031;

    public static int __thunder_104 = 2131232032;

    public static int __thunder_105 = 2131232033;

    public static int __thunder_106 = 2131232034;

    public static int __thunder_107 = 2131232035;

    public static int __thunder_108 = 2131232036;

    public static int __thunder_109 = 2131232037;

    public static int __thunder_11 = 2131232038;

    public static int __thunder_110 = 2131232039;

    public static int __thunder_111 = 2131232040;

    public static int __thunder_112 = 2131232041;

    public static int __thunder_113 = 2131232042;

    public static int __thunder_114 = 2131232043;

    public static int __thunder_115 = 2131232044;

    public static int __thunder_116 = 2131232045;

    public static int __thunder_117 = 2131232046;

    public static int __thunder_118 = 2131232047;

    public static int __thunder_119 = 2131232048;

    public static int __thunder_12 = 2131232049;

    public static int __thunder_120 = 2131232050;

    public static int __thunder_13 = 2131232051;

    public static int __thunder_14 = 2131232052;

    public static int __thunder_15 = 2131232053;

    public static int __thunder_16 = 2131232054;

    public static int __thunder_17 = 2131232055;

    public static int __thunder_18 = 2131232056;

    public static int __thunder_19 = 2131232057;

    public static int __thunder_2 = 2131232058;

    public static int __thunder_20 = 2131232059;

    public static int __thunder_21 = 2131232060;

    public static int __thunder_22 = 2131232061;

    public static int __thunder_23 = 2131232062;

    public static int __thunder_24 = 2131232063;

    public static int __thunder_25 = 2131232064;

    public static int __thunder_26 = 2131232065;

    public static int __thunder_27 = 2131232066;

    public static int __thunder_28 = 2131232067;

    public static int __thunder_29 = 2131232068;

    public static int __thunder_3 = 2131232069;

    public static int __thunder_30 = 2131232070;

    public static int __thunder_31 = 2131232071;

    public static int __thunder_32 = 2131232072;

    public static int __thunder_33 = 2131232073;

    public static int __thunder_34 = 2131232074;

    public static int __thunder_35 = 2131232075;

    public static int __thunder_36 = 2131232076;

    public static int __thunder_37 = 2131232077;

    public static int __thunder_38 = 2131232078;

    public static int __thunder_39 = 2131232079;

    public static int __thunder_4 = 2131232080;

    public static int __thunder_40 = 2131232081;

    public static int __thunder_41 = 2131232082;

    public static int __thunder_42 = 2131232083;

    public static int __thunder_43 = 2131232084;

    public static int __thunder_44 = 2131232085;

    public static int __thunder_45 = 2131232086;

    public static int __thunder_46 = 2131232087;

    public static int __thunder_47 = 2131232088;

    public static int __thunder_48 = 2131232089;

    public static int __thunder_49 = 2131232090;

    public static int __thunder_5 = 2131232091;

    public static int __thunder_50 = 2131232092;

    public static int __thunder_51 = 2131232093;

    public static int __thunder_52 = 2131232094;

    public static int __thunder_53 = 2131232095;

    public static int __thunder_54 = 2131232096;

    public static int __thunder_55 = 2131232097;

    public static int __thunder_56 = 2131232098;

    public static int __thunder_57 = 2131232099;

    public static int __thunder_58 = 2131232100;

    public static int __thunder_59 = 2131232101;

    public static int __thunder_6 = 2131232102;

    public static int __thunder_60 = 2131232103;

    public static int __thunder_61 = 2131232104;

    public static int __thunder_62 = 2131232105;

    public static int __thunder_63 = 2131232106;

    public static int __thunder_64 = 2131232107;

    public static int __thunder_65 = 2131232108;

    public static int __thunder_66 = 2131232109;

    public static int __thunder_67 = 2131232110;

    public static int __thunder_68 = 2131232111;

    public static int __thunder_69 = 2131232112;

    public static int __thunder_7 = 2131232113;

    public static int __thunder_70 = 2131232114;

    public static int __thunder_71 = 2131232115;

    public static int __thunder_72 = 2131232116;

    public static int __thunder_73 = 2131232117;

    public static int __thunder_74 = 2131232118;

    public static int __thunder_75 = 2131232119;

    public static int __thunder_76 = 2131232120;

    public static int __thunder_77 = 2131232121;

    public static int __thunder_78 = 2131232122;

    public static int __thunder_79 = 2131232123;

    public static int __thunder_8 = 2131232124;

    public static int __thunder_80 = 2131232125;

    public static int __thunder_81 = 2131232126;

    public static int __thunder_82 = 2131232127;

    public static int __thunder_83 = 2131232128;

    public static int __thunder_84 = 2131232129;

    public static int __thunder_85 = 2131232130;

    public static int __thunder_86 = 2131232131;

    public static int __thunder_87 = 2131232132;

    public static int __thunder_88 = 2131232133;

    public static int __thunder_89 = 2131232134;

    public static int __thunder_9 = 2131232135;

    public static int __thunder_90 = 2131232136;

    public static int __thunder_91 = 2131232137;

    public static int __thunder_92 = 2131232138;

    public static int __thunder_93 = 2131232139;

    public static int __thunder_94 = 2131232140;

    public static int __thunder_95 = 2131232141;

    public static int __thunder_96 = 2131232142;

    public static int __thunder_97 = 2131232143;

    public static int __thunder_98 = 2131232144;

    public static int __thunder_99 = 2131232145;

    /**
     * Holds 2131232146 and opens the final double-underscore run. It ends with __thunder__9 at
     * 2131232185, the last value that follows the 161-stride pattern.
     */
    public static int __thunder__1 = 2131232146;

    public static int __thunder__10 = 2131232147;

    public static int __thunder__11 = 2131232148;

    public static int __thunder__12 = 2131232149;

    public static int __thunder__13 = 2131232150;

    public static int __thunder__14 = 2131232151;

    public static int __thunder__15 = 2131232152;

    public static int __thunder__16 = 2131232153;

    public static int __thunder__17 = 2131232154;

    public static int __thunder__18 = 2131232155;

    public static int __thunder__19 = 2131232156;

    public static int __thunder__2 = 2131232157;

    public static int __thunder__20 = 2131232158;

    public static int __thunder__21 = 2131232159;

    public static int __thunder__22 = 2131232160;

    public static int __thunder__23 = 2131232161;

    public static int __thunder__24 = 2131232162;

    public static int __thunder__25 = 2131232163;

    public static int __thunder__26 = 2131232164;

    public static int __thunder__27 = 2131232165;

    public static int __thunder__28 = 2131232166;

    public static int __thunder__29 = 2131232167;

    public static int __thunder__3 = 2131232168;

    public static int __thunder__30 = 2131232169;

    public static int __thunder__31 = 2131232170;

    public static int __thunder__32 = 2131232171;

    public static int __thunder__33 = 2131232172;

    public static int __thunder__34 = 2131232173;

    public static int __thunder__35 = 2131232174;

    public static int __thunder__36 = 2131232175;

    public static int __thunder__37 = 2131232176;

    public static int __thunder__38 = 2131232177;

    public static int __thunder__39 = 2131232178;

    public static int __thunder__4 = 2131232179;

    public static int __thunder__40 = 2131232180;

    public static int __thunder__5 = 2131232181;

    public static int __thunder__6 = 2131232182;

    public static int __thunder__7 = 2131232183;

    public static int __thunder__8 = 2131232184;

    public static int __thunder__9 = 2131232185;

    /**
     * Holds 2131232186. __update_big and __wc_header (2131232187) are the last two
     * double-underscore names; they follow the __thunder runs because 'u' and 'w' sort after 't'.
     * Each is a single name with no suffix run, so neither fits the 161-field pattern of the
     * prefixes before them.
     */
    public static int __update_big = 2131232186;

    public static int __wc_header = 2131232187;

    /**
     * The first single-underscore name, at 2131232188. Every double-underscore name sorts before
     * it because, at the second character, '_' is below 'b'. _bar_city_bg and _bar_city_bgl differ
     * only by a trailing 'l', so the longer name follows immediately, at 2131232189.
     */
    public static int _bar_city_bg = 2131232188;

    public static int _bar_city_bgl = 2131232189;

    /**
     * _forecast_bg (2131232190) comes first because the 'b' of bg sorts below the 'l' of legend.
     * Next, _forecast_legend15 and _forecast_legend48 each have an _old partner one value higher:
     * 2131232191/2131232192 and 2131232193/2131232194. The 15 pair precedes the 48 pair because
     * '1' sorts before '4'.
     */
    public static int _forecast_bg = 2131232190;

    public static int _forecast_legend15 = 2131232191;

    public static int _forecast_legend15_old = 2131232192;

    public static int _forecast_legend48 = 2131232193;

    public static int _forecast_legend48_old = 2131232194;

    /**
     * _icon_cancel, _icon_edit and _icon_geo take 2131232195 to 2131232197, in alphabetical order
     * of their final word. _list_up_bg, _progress and _search_mic then fill 2131232198 to
     * 2131232200, the last single-underscore names before the _weather_icon families.
     */
    public static int _icon_cancel = 2131232195;

    public static int _icon_edit = 2131232196;

    public static int _icon_geo = 2131232197;

    public static int _list_up_bg = 2131232198;

    public static int _progress = 2131232199;

    public static int _search_mic = 2131232200;

    /**
     * Starts the _weather_icon2 family of 120 fields, 2131232201 to 2131232320. Most condition
     * names appear in a plain form and an _sq form one value higher, such as _cloudy at 2131232201
     * and _cloudy_sq at 2131232202, because the _sq name extends the plain one and nothing sorts
     * between them. A third, _s_ form of each condition sits in its own block further down rather
     * than beside its pair.
     */
    public static int _weather_icon2_cloudy = 2131232201;

    public static int _weather_icon2_cloudy_sq = 2131232202;

    public static int _weather_icon2_cw_no_report_icon = 2131232203;

    public static int _weather_icon2_cw_no_report_icon_sq = 2131232204;

    public static int _weather_icon2_dense_fog = 2131232205;

    public static int _weather_icon2_dense_fog_sq = 2131232206;

    public static int _weather_icon2_early_fog = 2131232207;

    public static int _weather_icon2_early_fog_sq = 2131232208;

    /**
     * _empty and _empty_sq hold 2131232209 and 2131232210. The matching _s_empty is far away at
     * 2131232263, inside the _s_ block. So finding the three forms of one condition takes three
     * separate name lookups, not a single base value plus offsets.
     */
    public static int _weather_icon2_empty = 2131232209;

    public static int _weather_icon2_empty_sq = 2131232210;

    public static int _weather_icon2_flood = 2131232211;

    public static int _weather_icon2_flood_sq = 2131232212;

    public static int _weather_icon2_hail = 2131232213;

    public static int _weather_icon2_hail_sq = 2131232214;

    public static int _weather_icon2_haze = 2131232215;

    public static int _weather_icon2_haze_sq = 2131232216;

    public static int _weather_icon2_heavy_rain = 2131232217;

    public static int _weather_icon2_heavy_rain_sq = 2131232218;

    public static int _weather_icon2_heavy_snow = 2131232219;

    public static int _weather_icon2_heavy_snow_sq = 2131232220;

    public static int _weather_icon2_high_clouds = 2131232221;

    public static int _weather_icon2_high_clouds_sq = 2131232222;

    public static int _weather_icon2_hurricane = 2131232223;

    public static int _weather_icon2_hurricane_sq = 2131232224;

    public static int _weather_icon2_ice_fog = 2131232225;

    public static int _weather_icon2_ice_fog_sq = 2131232226;

    public static int _weather_icon2_light_fog = 2131232227;

    public static int _weather_icon2_light_fog_sq = 2131232228;

    public static int _weather_icon2_light_snow = 2131232229;

    public static int _weather_icon2_light_snow_sq = 2131232230;

    public static int _weather_icon2_mostly_cloudy = 2131232231;

    public static int _weather_icon2_mostly_cloudy_sq = 2131232232;

    public static int _weather_icon2_mostly_sunny = 2131232233;

    public static int _weather_icon2_mostly_sunny_sq = 2131232234;

    /**
     * _night_c comes before _night_c_sq, and only then _night_clear, because after _night_c the
     * '_' of _sq sorts below the 'l' of clear. This keeps the plain/_sq pair adjacent, at
     * 2131232235 and 2131232236, even though another name extends _night_c.
     */
    public static int _weather_icon2_night_c = 2131232235;

    public static int _weather_icon2_night_c_sq = 2131232236;

    public static int _weather_icon2_night_clear = 2131232237;

    public static int _weather_icon2_night_clear_sq = 2131232238;

    public static int _weather_icon2_night_high_clouds = 2131232239;

    public static int _weather_icon2_night_high_clouds_sq = 2131232240;

    public static int _weather_icon2_night_mc = 2131232241;

    public static int _weather_icon2_night_mc_sq = 2131232242;

    public static int _weather_icon2_night_mostly_clear = 2131232243;

    public static int _weather_icon2_night_mostly_clear_sq = 2131232244;

    public static int _weather_icon2_night_mostly_cloudy = 2131232245;

    public static int _weather_icon2_night_mostly_cloudy_sq = 2131232246;

    public static int _weather_icon2_night_partly_cloudy = 2131232247;

    public static int _weather_icon2_night_partly_cloudy_sq = 2131232248;

    public static int _weather_icon2_night_sprinkles = 2131232249;

    public static int _weather_icon2_night_sprinkles_sq = 2131232250;

    public static int _weather_icon2_night_thunderstorms = 2131232251;

    public static int _weather_icon2_night_thunderstorms_sq = 2131232252;

    public static int _weather_icon2_partly_cloudy = 2131232253;

    public static int _weather_icon2_partly_cloudy_sq = 2131232254;

    public static int _weather_icon2_passing_clouds = 2131232255;

    public static int _weather_icon2_passing_clouds_sq = 2131232256;

    public static int _weather_icon2_rain = 2131232257;

    public static int _weather_icon2_rain_sq = 2131232258;

    /**
     * Opens the block of 40 _s_ names, 2131232259 to 2131232298. They come after _rain_sq and
     * before _sandstorm because, at the character after 's', '_' sorts below 'a'. None of these
     * names has an _sq partner. They use the same 40 condition names as the plain and _sq pairs,
     * so _weather_icon2_s_rain (2131232287) is 30 above _weather_icon2_rain (2131232257), not next
     * to it.
     */
    public static int _weather_icon2_s_cloudy = 2131232259;

    public static int _weather_icon2_s_cw_no_report_icon = 2131232260;

    public static int _weather_icon2_s_dense_fog = 2131232261;

    public static int _weather_icon2_s_early_fog = 2131232262;

    public static int _weather_icon2_s_empty = 2131232263;

    public static int _weather_icon2_s_flood = 2131232264;

    public static int _weather_icon2_s_hail = 2131232265;

    public static int _weather_icon2_s_haze = 2131232266;

    public static int _weather_icon2_s_heavy_rain = 2131232267;

    public static int _weather_icon2_s_heavy_snow = 2131232268;

    public static int _weather_icon2_s_high_clouds = 2131232269;

    public static int _weather_icon2_s_hurricane = 2131232270;

    public static int _weather_icon2_s_ice_fog = 2131232271;

    public static int _weather_icon2_s_light_fog = 2131232272;

    public static int _weather_icon2_s_light_snow = 2131232273;

    public static int _weather_icon2_s_mostly_cloudy = 2131232274;

    public static int _weather_icon2_s_mostly_sunny = 2131232275;

    /**
     * _s_night_c (2131232276) is directly followed by _s_night_clear (2131232277). There is no _sq
     * form in this block, so the extension by 'lear' is the only thing that sorts after it, unlike
     * the plain _night_c, which its _sq pair follows first.
     */
    public static int _weather_icon2_s_night_c = 2131232276;

    public static int _weather_icon2_s_night_clear = 2131232277;

    public static int _weather_icon2_s_night_high_clouds = 2131232278;

    public static int _weather_icon2_s_night_mc = 2131232279;

    public static int _weather_icon2_s_night_mostly_clear = 2131232280;

    public static int _weather_icon2_s_night_mostly_cloudy = 2131232281;

    public static int _weather_icon2_s_night_partly_cloudy = 2131232282;

    public static int _weather_icon2_s_night_sprinkles = 2131232283;

    public static int _weather_icon2_s_night_thunderstorms = 2131232284;

    public static int _weather_icon2_s_partly_cloudy = 2131232285;

    public static int _weather_icon2_s_passing_clouds = 2131232286;

    public static int _weather_icon2_s_rain = 2131232287;

    public static int _weather_icon2_s_sandstorm = 2131232288;

    public static int _weather_icon2_s_scattered_tstorms = 2131232289;

    public static int _weather_icon2_s_severe_tstorms = 2131232290;

    public static int _weather_icon2_s_showers = 2131232291;

    public static int _weather_icon2_s_sleet = 2131232292;

    public static int _weather_icon2_s_snow = 2131232293;

    public static int _weather_icon2_s_snow_rain_mix = 2131232294;

    public static int _weather_icon2_s_sprinkles = 2131232295;

    public static int _weather_icon2_s_sunny = 2131232296;

    public static int _weather_icon2_s_tornado = 2131232297;

    public static int _weather_icon2_s_tstorms = 2131232298;

    /**
     * Resumes the plain/_sq pairs after the _s_ block, at 2131232299. The distance from a plain
     * name to its _s_ form depends on position. For sandstorm, _s_sandstorm (2131232288) is 11
     * below the plain name, not above it, because it sorts before it.
     */
    public static int _weather_icon2_sandstorm = 2131232299;

    public static int _weather_icon2_sandstorm_sq = 2131232300;

    public static int _weather_icon2_scattered_tstorms = 2131232301;

    public static int _weather_icon2_scattered_tstorms_sq = 2131232302;

    public static int _weather_icon2_severe_tstorms = 2131232303;

    public static int _weather_icon2_severe_tstorms_sq = 2131232304;

    public static int _weather_icon2_showers = 2131232305;

    public static int _weather_icon2_showers_sq = 2131232306;

    public static int _weather_icon2_sleet = 2131232307;

    public static int _weather_icon2_sleet_sq = 2131232308;

    /**
     * Here the step of one between plain and _sq forms breaks. _snow (2131232309) is followed by
     * _snow_rain_mix (2131232310) and _snow_rain_mix_sq (2131232311), and only then by _snow_sq
     * (2131232312), because 'r' sorts below 's'. Adding one to the _snow value gives
     * _snow_rain_mix, not _snow_sq.
     */
    public static int _weather_icon2_snow = 2131232309;

    public static int _weather_icon2_snow_rain_mix = 2131232310;

    public static int _weather_icon2_snow_rain_mix_sq = 2131232311;

    public static int _weather_icon2_snow_sq = 2131232312;

    public static int _weather_icon2_sprinkles = 2131232313;

    public static int _weather_icon2_sprinkles_sq = 2131232314;

    public static int _weather_icon2_sunny = 2131232315;

    public static int _weather_icon2_sunny_sq = 2131232316;

    public static int _weather_icon2_tornado = 2131232317;

    public static int _weather_icon2_tornado_sq = 2131232318;

    /**
     * _tstorms and _tstorms_sq, at 2131232319 and 2131232320, close the family; their leading 't'
     * puts them after _tornado. The _weather_icon3 family starts at the very next value.
     */
    public static int _weather_icon2_tstorms = 2131232319;

    public static int _weather_icon2_tstorms_sq = 2131232320;

    /**
     * Starts the _weather_icon3 family, which has the same 120 suffixes as _weather_icon2 in the
     * same order. Each _weather_icon3 value is therefore its _weather_icon2 counterpart plus 120:
     * _weather_icon2_cloudy is 2131232201 and _weather_icon3_cloudy is 2131232321. The family ends
     * at _weather_icon3_tstorms_sq, 2131232440.
     */
    public static int _weather_icon3_cloudy = 2131232321;

    public static int _weather_icon3_cloudy_sq = 2131232322;

    public static int _weather_icon3_cw_no_report_icon = 2131232323;

    public static int _weather_icon3_cw_no_report_icon_sq = 2131232324;

    /**
     * Holds 2131232325, which is _weather_icon2_dense_fog (2131232205) plus 120. The same offset
     * holds for every member, including the _s_ names, because the two families list identical
     * suffixes in identical order.
     */
    public static int _weather_icon3_dense_fog = 2131232325;

    public static int _weather_icon3_dense_fog_sq = 2131232326;

    public static int _weather_icon3_early_fog = 2131232327;

    public static int _weather_icon3_early_fog_sq = 2131232328;

    public static int _weather_icon3_empty = 2131232329;

    public static int _weather_icon3_empty_sq = 2131232330;

    public static int _weather_icon3_flood = 2131232331;

    public static int _weather_icon3_flood_sq = 2131232332;

    public static int _weather_icon3_hail = 2131232333;

    public static int _weather_icon3_hail_sq = 2131232334;

    public static int _weather_icon3_haze = 2131232335;

    public static int _weather_icon3_haze_sq = 2131232336;

    public static int _weather_icon3_heavy_rain = 2131232337;

    public static int _weather_icon3_heavy_rain_sq = 2131232338;

    public static int _weather_icon3_heavy_snow = 2131232339;

    public static int _weather_icon3_heavy_snow_sq = 2131232340;

    public static int _weather_icon3_high_clouds = 2131232341;

    public static int _weather_icon3_high_clouds_sq = 2131232342;

    public static int _weather_icon3_hurricane = 2131232343;

    public static int _weather_icon3_hurricane_sq = 2131232344;

    public static int _weather_icon3_ice_fog = 2131232345;

    public static int _weather_icon3_ice_fog_sq = 2131232346;

    public static int _weather_icon3_light_fog = 2131232347;

    public static int _weather_icon3_light_fog_sq = 2131232348;

    public static int _weather_icon3_light_snow = 2131232349;

    public static int _weather_icon3_light_snow_sq = 2131232350;

    public static int _weather_icon3_mostly_cloudy = 2131232351;

    public static int _weather_icon3_mostly_cloudy_sq = 2131232352;

    public static int _weather_icon3_mostly_sunny = 2131232353;

    public static int _weather_icon3_mostly_sunny_sq = 2131232354;

    public static int _weather_icon3_night_c = 2131232355;

    public static int _weather_icon3_night_c_sq = 2131232356;

    public static int _weather_icon3_night_clear = 2131232357;

    public static int _weather_icon3_night_clear_sq = 2131232358;

    public static int _weather_icon3_night_high_clouds = 2131232359;

    public static int _weather_icon3_night_high_clouds_sq = 2131232360;

    public static int _weather_icon3_night_mc = 2131232361;

    public static int _weather_icon3_night_mc_sq = 2131232362;

    public static int _weather_icon3_night_mostly_clear = 2131232363;

    public static int _weather_icon3_night_mostly_clear_sq = 2131232364;

    public static int _weather_icon3_night_mostly_cloudy = 2131232365;

    public static int _weather_icon3_night_mostly_cloudy_sq = 2131232366;

    public static int _weather_icon3_night_partly_cloudy = 2131232367;

    public static int _weather_icon3_night_partly_cloudy_sq = 2131232368;

    public static int _weather_icon3_night_sprinkles = 2131232369;

    public static int _weather_icon3_night_sprinkles_sq = 2131232370;

    public static int _weather_icon3_night_thunderstorms = 2131232371;

    public static int _weather_icon3_night_thunderstorms_sq = 2131232372;

    public static int _weather_icon3_partly_cloudy = 2131232373;

    public static int _weather_icon3_partly_cloudy_sq = 2131232374;

    public static int _weather_icon3_passing_clouds = 2131232375;

    public static int _weather_icon3_passing_clouds_sq = 2131232376;

    public static int _weather_icon3_rain = 2131232377;

    public static int _weather_icon3_rain_sq = 2131232378;

    /**
     * The _s_ block for this family runs from 2131232379 to 2131232418, 120 above the matching
     * _weather_icon2_s_ block (2131232259 to 2131232298). It sits between _rain_sq and _sandstorm
     * for the same character-order reason as before.
     */
    public static int _weather_icon3_s_cloudy = 2131232379;

    public static int _weather_icon3_s_cw_no_report_icon = 2131232380;

    public static int _weather_icon3_s_dense_fog = 2131232381;

    public static int _weather_icon3_s_early_fog = 2131232382;

    public static int _weather_icon3_s_empty = 2131232383;

    public static int _weather_icon3_s_flood = 2131232384;

    public static int _weather_icon3_s_hail = 2131232385;

    public static int _weather_icon3_s_haze = 2131232386;

    public static int _weather_icon3_s_heavy_rain = 2131232387;

    public static int _weather_icon3_s_heavy_snow = 2131232388;

    public static int _weather_icon3_s_high_clouds = 2131232389;

    public static int _weather_icon3_s_hurricane = 2131232390;

    public static int _weather_icon3_s_ice_fog = 2131232391;

    public static int _weather_icon3_s_light_fog = 2131232392;

    public static int _weather_icon3_s_light_snow = 2131232393;

    public static int _weather_icon3_s_mostly_cloudy = 2131232394;

    public static int _weather_icon3_s_mostly_sunny = 2131232395;

    public static int _weather_icon3_s_night_c = 2131232396;

    public static int _weather_icon3_s_night_clear = 2131232397;

    public static int _weather_icon3_s_night_high_clouds = 2131232398;

    public static int _weather_icon3_s_night_mc = 2131232399;

    public static int _weather_icon3_s_night_mostly_clear = 2131232400;

    public static int _weather_icon3_s_night_mostly_cloudy = 2131232401;

    public static int _weather_icon3_s_night_partly_cloudy = 2131232402;

    public static int _weather_icon3_s_night_sprinkles = 2131232403;

    public static int _weather_icon3_s_night_thunderstorms = 2131232404;

    public static int _weather_icon3_s_partly_cloudy = 2131232405;

    public static int _weather_icon3_s_passing_clouds = 2131232406;

    public static int _weather_icon3_s_rain = 2131232407;

    public static int _weather_icon3_s_sandstorm = 2131232408;

    public static int _weather_icon3_s_scattered_tstorms = 2131232409;

    public static int _weather_icon3_s_severe_tstorms = 2131232410;

    public static int _weather_icon3_s_showers = 2131232411;

    public static int _weather_icon3_s_sleet = 2131232412;

    public static int _weather_icon3_s_snow = 2131232413;

    public static int _weather_icon3_s_snow_rain_mix = 2131232414;

    public static int _weather_icon3_s_sprinkles = 2131232415;

    public static int _weather_icon3_s_sunny = 2131232416;

    public static int _weather_icon3_s_tornado = 2131232417;

    public static int _weather_icon3_s_tstorms = 2131232418;

    public static int _weather_icon3_sandstorm = 2131232419;

    public static int _weather_icon3_sandstorm_sq = 2131232420;

    public static int _weather_icon3_scattered_tstorms = 2131232421;

    public static int _weather_icon3_scattered_tstorms_sq = 2131232422;

    public static int _weather_icon3_severe_tstorms = 2131232423;

    public static int _weather_icon3_severe_tstorms_sq = 2131232424;

    public static int _weather_icon3_showers = 2131232425;

    public static int _weather_icon3_showers_sq = 2131232426;

    public static int _weather_icon3_sleet = 2131232427;

    public static int _weather_icon3_sleet_sq = 2131232428;

    public static int _weather_icon3_snow = 2131232429;

    /**
     * As in _weather_icon2, _snow_rain_mix and its _sq form sit between _snow (2131232429) and
     * _snow_sq (2131232432). Within a single family, a condition's _sq value is not always its
     * plain value plus one.
     */
    public static int _weather_icon3_snow_rain_mix = 2131232430;

    public static int _weather_icon3_snow_rain_mix_sq = 2131232431;

    public static int _weather_icon3_snow_sq = 2131232432;

    public static int _weather_icon3_sprinkles = 2131232433;

    public static int _weather_icon3_sprinkles_sq = 2131232434;

    public static int _weather_icon3_sunny = 2131232435;

    public static int _weather_icon3_sunny_sq = 2131232436;

    public static int _weather_icon3_tornado = 2131232437;

    public static int _weather_icon3_tornado_sq = 2131232438;

    public static int _weather_icon3_tstorms = 2131232439;

    public static int _weather_icon3_tstorms_sq = 2131232440;

    /**
     * The unnumbered _weather_icon family comes last of the three, even though its name is
     * shorter, because the '_' after _weather_icon sorts above the digits '2' and '3'. It repeats
     * the same 120 suffixes, so each value is its _weather_icon2 counterpart plus 240. For
     * example, _weather_icon_cloudy is 2131232441 against 2131232201, and _weather_icon_tstorms_sq
     * is 2131232560 against 2131232320.
     */
    public static int _weather_icon_cloudy = 2131232441;

    public static int _weather_icon_cloudy_sq = 2131232442;

    public static int _weather_icon_cw_no_report_icon = 2131232443;

    public static int _weather_icon_cw_no_report_icon_sq = 2131232444;

    public static int _weather_icon_dense_fog = 2131232445;

    public static int _weather_icon_dense_fog_sq = 2131232446;

    /**
     * Holds 2131232447, which is _weather_icon2_early_fog (2131232207) plus 240 and
     * _weather_icon3_early_fog (2131232327) plus 120. So the three families sit 120 values apart
     * for every shared suffix.
     */
    public static int _weather_icon_early_fog = 2131232447;

    public static int _weather_icon_early_fog_sq = 2131232448;

    public static int _weather_icon_empty = 2131232449;

    public static int _weather_icon_empty_sq = 2131232450;

    public static int _weather_icon_flood = 2131232451;

    public static int _weather_icon_flood_sq = 2131232452;

    public static int _weather_icon_hail = 2131232453;

    public static int _weather_icon_hail_sq = 2131232454;

    public static int _weather_icon_haze = 2131232455;

    public static int _weather_icon_haze_sq = 2131232456;

    public static int _weather_icon_heavy_rain = 2131232457;

    public static int _weather_icon_heavy_rain_sq = 2131232458;

    public static int _weather_icon_heavy_snow = 2131232459;

    public static int _weather_icon_heavy_snow_sq = 2131232460;

    public static int _weather_icon_high_clouds = 2131232461;

    public static int _weather_icon_high_clouds_sq = 2131232462;

    public static int _weather_icon_hurricane = 2131232463;

    public static int _weather_icon_hurricane_sq = 2131232464;

    public static int _weather_icon_ice_fog = 2131232465;

    public static int _weather_icon_ice_fog_sq = 2131232466;

    public static int _weather_icon_light_fog = 2131232467;

    public static int _weather_icon_light_fog_sq = 2131232468;

    public static int _weather_icon_light_snow = 2131232469;

    public static int _weather_icon_light_snow_sq = 2131232470;

    public static int _weather_icon_mostly_cloudy = 2131232471;

    public static int _weather_icon_mostly_cloudy_sq = 2131232472;

    public static int _weather_icon_mostly_sunny = 2131232473;

    public static int _weather_icon_mostly_sunny_sq = 2131232474;

    public static int _weather_icon_night_c = 2131232475;

    public static int _weather_icon_night_c_sq = 2131232476;

    public static int _weather_icon_night_clear = 2131232477;

    public static int _weather_icon_night_clear_sq = 2131232478;

    public static int _weather_icon_night_high_clouds = 2131232479;

    public static int _weather_icon_night_high_clouds_sq = 2131232480;

    public static int _weather_icon_night_mc = 2131232481;

    public static int _weather_icon_night_mc_sq = 2131232482;

    public static int _weather_icon_night_mostly_clear = 2131232483;

    public static int _weather_icon_night_mostly_clear_sq = 2131232484;

    public static int _weather_icon_night_mostly_cloudy = 2131232485;

    public static int _weather_icon_night_mostly_cloudy_sq = 2131232486;

    public static int _weather_icon_night_partly_cloudy = 2131232487;

    public static int _weather_icon_night_partly_cloudy_sq = 2131232488;

    public static int _weather_icon_night_sprinkles = 2131232489;

    public static int _weather_icon_night_sprinkles_sq = 2131232490;

    public static int _weather_icon_night_thunderstorms = 2131232491;

    public static int _weather_icon_night_thunderstorms_sq = 2131232492;

    public static int _weather_icon_partly_cloudy = 2131232493;

    public static int _weather_icon_partly_cloudy_sq = 2131232494;

    public static int _weather_icon_passing_clouds = 2131232495;

    public static int _weather_icon_passing_clouds_sq = 2131232496;

    public static int _weather_icon_rain = 2131232497;

    public static int _weather_icon_rain_sq = 2131232498;

    /**
     * The _s_ block of this family spans 2131232499 to 2131232538. It starts 240 above
     * _weather_icon2_s_cloudy, and like the other two families it ends with _s_tstorms just before
     * the plain _sandstorm resumes at 2131232539.
     */
    public static int _weather_icon_s_cloudy = 2131232499;

    public static int _weather_icon_s_cw_no_report_icon = 2131232500;

    public static int _weather_icon_s_dense_fog = 2131232501;

    public static int _weather_icon_s_early_fog = 2131232502;

    public static int _weather_icon_s_empty = 2131232503;

    public static int _weather_icon_s_flood = 2131232504;

    public static int _weather_icon_s_hail = 2131232505;

    public static int _weather_icon_s_haze = 2131232506;

    public static int _weather_icon_s_heavy_rain = 2131232507;

    public static int _weather_icon_s_heavy_snow = 2131232508;

    public static int _weather_icon_s_high_clouds = 2131232509;

    public static int _weather_icon_s_hurricane = 2131232510;

    public static int _weather_icon_s_ice_fog = 2131232511;

    public static int _weather_icon_s_light_fog = 2131232512;

    public static int _weather_icon_s_light_snow = 2131232513;

    public static int _weather_icon_s_mostly_cloudy = 2131232514;

    public static int _weather_icon_s_mostly_sunny = 2131232515;

    public static int _weather_icon_s_night_c = 2131232516;

    public static int _weather_icon_s_night_clear = 2131232517;

    public static int _weather_icon_s_night_high_clouds = 2131232518;

    public static int _weather_icon_s_night_mc = 2131232519;

    public static int _weather_icon_s_night_mostly_clear = 2131232520;

    public static int _weather_icon_s_night_mostly_cloudy = 2131232521;

    public static int _weather_icon_s_night_partly_cloudy = 2131232522;

    public static int _weather_icon_s_night_sprinkles = 2131232523;

    public static int _weather_icon_s_night_thunderstorms = 2131232524;

    public static int _weather_icon_s_partly_cloudy = 2131232525;

    public static int _weather_icon_s_passing_clouds = 2131232526;

    public static int _weather_icon_s_rain = 2131232527;

    public static int _weather_icon_s_sandstorm = 2131232528;

    public static int _weather_icon_s_scattered_tstorms = 2131232529;

    public static int _weather_icon_s_severe_tstorms = 2131232530;

    public static int _weather_icon_s_showers = 2131232531;

    public static int _weather_icon_s_sleet = 2131232532;

    public static int _weather_icon_s_snow = 2131232533;

    public static int _weather_icon_s_snow_rain_mix = 2131232534;

    public static int _weather_icon_s_sprinkles = 2131232535;

    public static int _weather_icon_s_sunny = 2131232536;

    public static int _weather_icon_s_tornado = 2131232537;

    public static int _weather_icon_s_tstorms = 2131232538;

    public static int _weather_icon_sandstorm = 2131232539;

    public static int _weather_icon_sandstorm_sq = 2131232540;

    public static int _weather_icon_scattered_tstorms = 2131232541;

    public static int _weather_icon_scattered_tstorms_sq = 2131232542;

    public static int _weather_icon_severe_tstorms = 2131232543;

    public static int _weather_icon_severe_tstorms_sq = 2131232544;

    public static int _weather_icon_showers = 2131232545;

    public static int _weather_icon_showers_sq = 2131232546;

    public static int _weather_icon_sleet = 2131232547;

    public static int _weather_icon_sleet_sq = 2131232548;

    public static int _weather_icon_snow = 2131232549;

    public static int _weather_icon_snow_rain_mix = 2131232550;

    public static int _weather_icon_snow_rain_mix_sq = 2131232551;

    public static int _weather_icon_snow_sq = 2131232552;

    public static int _weather_icon_sprinkles = 2131232553;

    public static int _weather_icon_sprinkles_sq = 2131232554;

    public static int _weather_icon_sunny = 2131232555;

    public static int _weather_icon_sunny_sq = 2131232556;

    public static int _weather_icon_tornado = 2131232557;

    public static int _weather_icon_tornado_sq = 2131232558;

    public static int _weather_icon_tstorms = 2131232559;

    public static int _weather_icon_tstorms_sq = 2131232560;

    /**
     * The first name without a leading underscore, at 2131232561; every underscore-led name sorts
     * ahead of lowercase letters. The abc_ block runs to abc_vector_test at 2131232639, 79 fields.
     * It is ordered by full name, so related forms sit next to each other, such as the _material
     * and _material_anim names, or the _holo_dark and _holo_light names.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131232561;

    public static int abc_action_bar_item_background_material = 2131232562;

    public static int abc_btn_borderless_material = 2131232563;

    public static int abc_btn_check_material = 2131232564;

    public static int abc_btn_check_material_anim = 2131232565;

    /**
     * The zero-padded suffixes _000 and _015 keep text order and numeric order the same, unlike
     * the unpadded __alert_ suffixes, so this pair takes 2131232566 and 2131232567 in numeric
     * order. The same holds for the switch names ending _00001 and _00012, at 2131232574 and
     * 2131232575.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131232566;

    public static int abc_btn_check_to_on_mtrl_015 = 2131232567;

    public static int abc_btn_colored_material = 2131232568;

    public static int abc_btn_default_mtrl_shape = 2131232569;

    public static int abc_btn_radio_material = 2131232570;

    public static int abc_btn_radio_material_anim = 2131232571;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131232572;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131232573;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131232574;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131232575;

    public static int abc_cab_background_internal_bg = 2131232576;

    public static int abc_cab_background_top_material = 2131232577;

    public static int abc_cab_background_top_mtrl_alpha = 2131232578;

    public static int abc_control_background_material = 2131232579;

    public static int abc_dialog_material_background = 2131232580;

    public static int abc_edit_text_material = 2131232581;

    public static int abc_ic_ab_back_material = 2131232582;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131232583;

    public static int abc_ic_clear_material = 2131232584;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131232585;

    public static int abc_ic_go_search_api_material = 2131232586;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131232587;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131232588;

    public static int abc_ic_menu_overflow_material = 2131232589;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131232590;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131232591;

    public static int abc_ic_menu_share_mtrl_alpha = 2131232592;

    public static int abc_ic_search_api_material = 2131232593;

    public static int abc_ic_voice_search_api_material = 2131232594;

    public static int abc_item_background_holo_dark = 2131232595;

    public static int abc_item_background_holo_light = 2131232596;

    public static int abc_list_divider_material = 2131232597;

    public static int abc_list_divider_mtrl_alpha = 2131232598;

    public static int abc_list_focused_holo = 2131232599;

    public static int abc_list_longpressed_holo = 2131232600;

    public static int abc_list_pressed_holo_dark = 2131232601;

    public static int abc_list_pressed_holo_light = 2131232602;

    public static int abc_list_selector_background_transition_holo_dark = 2131232603;

    public static int abc_list_selector_background_transition_holo_light = 2131232604;

    public static int abc_list_selector_disabled_holo_dark = 2131232605;

    public static int abc_list_selector_disabled_holo_light = 2131232606;

    public static int abc_list_selector_holo_dark = 2131232607;

    public static int abc_list_selector_holo_light = 2131232608;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131232609;

    public static int abc_popup_background_mtrl_mult = 2131232610;

    public static int abc_ratingbar_indicator_material = 2131232611;

    public static int abc_ratingbar_material = 2131232612;

    public static int abc_ratingbar_small_material = 2131232613;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131232614;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131232615;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131232616;

    public static int abc_scrubber_primary_mtrl_alpha = 2131232617;

    public static int abc_scrubber_track_mtrl_alpha = 2131232618;

    public static int abc_seekbar_thumb_material = 2131232619;

    public static int abc_seekbar_tick_mark_material = 2131232620;

    public static int abc_seekbar_track_material = 2131232621;

    public static int abc_spinner_mtrl_am_alpha = 2131232622;

    public static int abc_spinner_textfield_background_material = 2131232623;

    public static int abc_star_black_48dp = 2131232624;

    public static int abc_star_half_black_48dp = 2131232625;

    public static int abc_switch_thumb_material = 2131232626;

    public static int abc_switch_track_mtrl_alpha = 2131232627;

    public static int abc_tab_indicator_material = 2131232628;

    public static int abc_tab_indicator_mtrl_alpha = 2131232629;

    public static int abc_text_cursor_material = 2131232630;

    public static int abc_text_select_handle_left_mtrl = 2131232631;

    public static int abc_text_select_handle_middle_mtrl = 2131232632;

    public static int abc_text_select_handle_right_mtrl = 2131232633;

    public static int abc_textfield_activated_mtrl_alpha = 2131232634;

    public static int abc_textfield_default_mtrl_alpha = 2131232635;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131232636;

    public static int abc_textfield_search_default_mtrl_alpha = 2131232637;

    public static int abc_textfield_search_material = 2131232638;

    /**
     * Holds 2131232639 and closes the abc_ block. ada_bottom_view_close follows at 2131232640,
     * because after the shared 'a', 'b' sorts below 'd'. The three close-button names that begin
     * with 'adm' come next, at 2131232641 to 2131232643, since 'a' sorts below 'm' after 'ad'.
     */
    public static int abc_vector_test = 2131232639;

    public static int ada_bottom_view_close = 2131232640;

    public static int admob_close_button_black_circle_white_cross = 2131232641;

    public static int admob_close_button_white_circle_black_cross = 2131232642;

    public static int admob_close_button_white_cross = 2131232643;

    public static int arrow_down = 2131232644;

    public static int arrow_up = 2131232645;

    public static int bar_beg = 2131232646;

    /**
     * The bbc_ names each end in _off and are sorted by the word before it: add, delete, down,
     * geo, rename, up, update, at 2131232647 to 2131232653. _up_off precedes _update_off because
     * the two names first differ at the character after 'up', where '_' is below 'd'.
     */
    public static int bbc_add_off = 2131232647;

    public static int bbc_delete_off = 2131232648;

    public static int bbc_down_off = 2131232649;

    public static int bbc_geo_off = 2131232650;

    public static int bbc_rename_off = 2131232651;

    public static int bbc_up_off = 2131232652;

    public static int bbc_update_off = 2131232653;

    /**
     * The checkbox names come as two state names and two transition names, ordered by text.
     * btn_checkbox_checked_mtrl (2131232654) is followed by its _checked_to_unchecked_ transition
     * (2131232655), then the unchecked state (2131232656) and its transition (2131232657). The
     * radio names further down follow the same off/on order.
     */
    public static int btn_checkbox_checked_mtrl = 2131232654;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232655;

    public static int btn_checkbox_unchecked_mtrl = 2131232656;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232657;

    /**
     * The btn_ toggles come in _off/_on pairs, with _off first because 'f' sorts below 'n', so
     * each _on value is its _off value plus one: btn_clouds_off is 2131232658 and btn_clouds_on is
     * 2131232659. Single names such as btn_play and btn_stop fall between pairs, so there is no
     * fixed stride from one pair to the next.
     */
    public static int btn_clouds_off = 2131232658;

    public static int btn_clouds_on = 2131232659;

    public static int btn_gauge_off = 2131232660;

    public static int btn_gauge_on = 2131232661;

    public static int btn_humidity_off = 2131232662;

    public static int btn_humidity_on = 2131232663;

    /**
     * btn_off and btn_on, at 2131232664 and 2131232665, sort between the humidity pair and
     * btn_play by the letter 'o' after btn_. They show the same off-then-on adjacency as the named
     * toggles.
     */
    public static int btn_off = 2131232664;

    public static int btn_on = 2131232665;

    public static int btn_play = 2131232666;

    public static int btn_precip_off = 2131232667;

    public static int btn_precip_on = 2131232668;

    public static int btn_radio_off_mtrl = 2131232669;

    public static int btn_radio_off_to_on_mtrl_animation = 2131232670;

    public static int btn_radio_on_mtrl = 2131232671;

    public static int btn_radio_on_to_off_mtrl_animation = 2131232672;

    public static int btn_stop = 2131232673;

    public static int btn_temp_off = 2131232674;

    public static int btn_temp_on = 2131232675;

    /**
     * btn_tempw_off (2131232676) follows btn_temp_on (2131232675) because, after btn_temp, '_'
     * sorts below 'w'. This keeps btn_temp_off and btn_temp_on together as a pair ahead of the
     * tempw pair.
     */
    public static int btn_tempw_off = 2131232676;

    public static int btn_tempw_on = 2131232677;

    public static int btn_waves_off = 2131232678;

    public static int btn_waves_on = 2131232679;

    public static int btn_wind_off = 2131232680;

    public static int btn_wind_on = 2131232681;

    /**
     * Sorts after all btn_ names because, at the second character, 't' is below 'u'. The single
     * name c_update follows at 2131232683, and 'c' then leads into the city names.
     */
    public static int button_detailed = 2131232682;

    public static int c_update = 2131232683;

    /**
     * city00 to city11 use two-digit suffixes, so their text order equals numeric order and each
     * value is city00 plus the number: city09 is 2131232693, city10 is 2131232694 and city11 is
     * 2131232695. Unlike the __alert_ runs, suffix arithmetic lands on the right field here.
     */
    public static int city00 = 2131232684;

    public static int city01 = 2131232685;

    public static int city02 = 2131232686;

    public static int city03 = 2131232687;

    public static int city04 = 2131232688;

    public static int city05 = 2131232689;

    public static int city06 = 2131232690;

    public static int city07 = 2131232691;

    public static int city08 = 2131232692;

    public static int city09 = 2131232693;

    public static int city10 = 2131232694;

    public static int city11 = 2131232695;

    public static int close_image = 2131232696;

    public static int color_cursor = 2131232697;

    public static int common_full_open_on_phone = 2131232698;

    /**
     * Eighteen common_ names, 2131232699 to 2131232716, in two sets of nine: an _icon_ set and a
     * _text_ set. Each set has dark, disabled and light bases. The dark and light bases are each
     * followed by _focused, _normal and _normal_background forms, in that text order.
     */
    public static int common_google_signin_btn_icon_dark = 2131232699;

    public static int common_google_signin_btn_icon_dark_focused = 2131232700;

    public static int common_google_signin_btn_icon_dark_normal = 2131232701;

    public static int common_google_signin_btn_icon_dark_normal_background = 2131232702;

    public static int common_google_signin_btn_icon_disabled = 2131232703;

    public static int common_google_signin_btn_icon_light = 2131232704;

    public static int common_google_signin_btn_icon_light_focused = 2131232705;

    public static int common_google_signin_btn_icon_light_normal = 2131232706;

    public static int common_google_signin_btn_icon_light_normal_background = 2131232707;

    public static int common_google_signin_btn_text_dark = 2131232708;

    public static int common_google_signin_btn_text_dark_focused = 2131232709;

    public static int common_google_signin_btn_text_dark_normal = 2131232710;

    public static int common_google_signin_btn_text_dark_normal_background = 2131232711;

    public static int common_google_signin_btn_text_disabled = 2131232712;

    public static int common_google_signin_btn_text_light = 2131232713;

    public static int common_google_signin_btn_text_light_focused = 2131232714;

    public static int common_google_signin_btn_text_light_normal = 2131232715;

    public static int common_google_signin_btn_text_light_normal_background = 2131232716;

    /**
     * Eleven debug_panel_ names, 2131232717 to 2131232727. The seven icon_ names come first and
     * the four item_ names after them, because 'c' sorts below 't' after the shared 'i'.
     */
    public static int debug_panel_icon_arrow_back = 2131232717;

    public static int debug_panel_icon_arrow_navigate = 2131232718;

    public static int debug_panel_icon_button_background = 2131232719;

    public static int debug_panel_icon_error = 2131232720;

    public static int debug_panel_icon_share = 2131232721;

    public static int debug_panel_icon_success = 2131232722;

    public static int debug_panel_icon_warning = 2131232723;

    public static int debug_panel_item_action_button_background = 2131232724;

    public static int debug_panel_item_mediation_adapter_background = 2131232725;

    public static int debug_panel_item_mediation_adapter_icon_shape = 2131232726;

    public static int debug_panel_item_navigation_background = 2131232727;

    public static int devider_color = 2131232728;

    /**
     * The fon_ names run fon_bg, fon_bg0, fon_bg_start, fon_bgl, fon_bgp (2131232729 to
     * 2131232733), following the order '0', '_', 'l', 'p'. fon_status and three fon_tab names then
     * fill 2131232734 to 2131232737.
     */
    public static int fon_bg = 2131232729;

    public static int fon_bg0 = 2131232730;

    public static int fon_bg_start = 2131232731;

    public static int fon_bgl = 2131232732;

    public static int fon_bgp = 2131232733;

    public static int fon_status = 2131232734;

    public static int fon_tab = 2131232735;

    public static int fon_tab2 = 2131232736;

    public static int fon_tabl = 2131232737;

    public static int forecast_selector = 2131232738;

    public static int googleg_disabled_color_18 = 2131232739;

    public static int googleg_standard_color_18 = 2131232740;

    public static int home_detailed_bg = 2131232741;

    public static int home_detailed_comfort = 2131232742;

    public static int home_detailed_dewpoint = 2131232743;

    public static int home_detailed_humidity = 2131232744;

    public static int home_detailed_pressure = 2131232745;

    public static int home_detailed_visible = 2131232746;

    public static int home_detailed_wind = 2131232747;

    public static int home_detailed_wind_arrow = 2131232748;

    /**
     * home_update_image (2131232749) precedes home_update_share (2131232750), which precedes
     * home_update_share_empty (2131232751), because the bare _share is a prefix of the _empty
     * form. The ic_call_ names then follow.
     */
    public static int home_update_image = 2131232749;

    public static int home_update_share = 2131232750;

    public static int home_update_share_empty = 2131232751;

    /**
     * Six ic_call_ names, each with a _low form one value higher: answer 2131232752/2131232753,
     * answer_video 2131232754/2131232755, decline 2131232756/2131232757. The ic_launcher_ pair and
     * ic_wallpaper follow at 2131232758 to 2131232760.
     */
    public static int ic_call_answer = 2131232752;

    public static int ic_call_answer_low = 2131232753;

    public static int ic_call_answer_video = 2131232754;

    public static int ic_call_answer_video_low = 2131232755;

    public static int ic_call_decline = 2131232756;

    public static int ic_call_decline_low = 2131232757;

    public static int ic_launcher_background = 2131232758;

    public static int ic_launcher_foreground = 2131232759;

    public static int ic_wallpaper = 2131232760;

    /**
     * icon_add (2131232761) stands alone. The five icon_ names after it each pair with a _sel form
     * one value higher, such as icon_cities 2131232762 and icon_cities_sel 2131232763, through
     * icon_settings 2131232770 and icon_settings_sel 2131232771.
     */
    public static int icon_add = 2131232761;

    public static int icon_cities = 2131232762;

    public static int icon_cities_sel = 2131232763;

    public static int icon_forecast = 2131232764;

    public static int icon_forecast_sel = 2131232765;

    public static int icon_home = 2131232766;

    public static int icon_home_sel = 2131232767;

    public static int icon_maps = 2131232768;

    public static int icon_maps_sel = 2131232769;

    public static int icon_settings = 2131232770;

    public static int icon_settings_sel = 2131232771;

    /**
     * The info_ names group by the word after info_ and then by trailing letter, with a bare form
     * and a _2 form adjacent. For example, info_kp_bar_beg_g is 2131232780 and info_kp_bar_beg_g_2
     * is 2131232781. A bare _bar name precedes its _beg variants, as info_kp_bar (2131232779)
     * does.
     */
    public static int info_air_bar = 2131232772;

    public static int info_air_bar_beg = 2131232773;

    public static int info_air_bar_beg_2 = 2131232774;

    public static int info_comfort = 2131232775;

    /**
     * info_day and info_day_2, at 2131232776 and 2131232777, show the same bare-then-_2 pattern as
     * the bar names. info_hum follows because 'h' sorts above 'd'.
     */
    public static int info_day = 2131232776;

    public static int info_day_2 = 2131232777;

    public static int info_hum = 2131232778;

    public static int info_kp_bar = 2131232779;

    public static int info_kp_bar_beg_g = 2131232780;

    public static int info_kp_bar_beg_g_2 = 2131232781;

    public static int info_kp_bar_beg_r = 2131232782;

    public static int info_kp_bar_beg_r_2 = 2131232783;

    public static int info_kp_bar_beg_y = 2131232784;

    public static int info_kp_bar_beg_y_2 = 2131232785;

    public static int info_ozon_bar = 2131232786;

    public static int info_point = 2131232787;

    public static int info_precip = 2131232788;

    public static int info_pressure = 2131232789;

    public static int info_susn_bar = 2131232790;

    public static int info_uv_bar = 2131232791;

    /**
     * info_uv_bar_beg and its _2 form come before the lettered pairs _g, _o, _p, _r and _y,
     * because the bare name is a prefix of them. The twelve beg names run from 2131232792 to
     * 2131232803.
     */
    public static int info_uv_bar_beg = 2131232792;

    public static int info_uv_bar_beg_2 = 2131232793;

    public static int info_uv_bar_beg_g = 2131232794;

    public static int info_uv_bar_beg_g_2 = 2131232795;

    public static int info_uv_bar_beg_o = 2131232796;

    public static int info_uv_bar_beg_o_2 = 2131232797;

    public static int info_uv_bar_beg_p = 2131232798;

    public static int info_uv_bar_beg_p_2 = 2131232799;

    public static int info_uv_bar_beg_r = 2131232800;

    public static int info_uv_bar_beg_r_2 = 2131232801;

    public static int info_uv_bar_beg_y = 2131232802;

    public static int info_uv_bar_beg_y_2 = 2131232803;

    public static int info_vis = 2131232804;

    /**
     * info_wind_0 to info_wind_12 are unpadded, so text order scatters them as 0, 1, 10, 11, 12, 2
     * … 9 across 2131232805 to 2131232817. info_wind_2 is 2131232810, not info_wind_0 plus 2,
     * which is 2131232807, the value of info_wind_10. info_wind_bg and info_wind_full come after
     * all the digit names.
     */
    public static int info_wind_0 = 2131232805;

    public static int info_wind_1 = 2131232806;

    public static int info_wind_10 = 2131232807;

    public static int info_wind_11 = 2131232808;

    public static int info_wind_12 = 2131232809;

    public static int info_wind_2 = 2131232810;

    public static int info_wind_3 = 2131232811;

    public static int info_wind_4 = 2131232812;

    public static int info_wind_5 = 2131232813;

    public static int info_wind_6 = 2131232814;

    public static int info_wind_7 = 2131232815;

    public static int info_wind_8 = 2131232816;

    public static int info_wind_9 = 2131232817;

    public static int info_wind_bg = 2131232818;

    public static int info_wind_full = 2131232819;

    /**
     * Within the legend_ names, the unit variants of each measure are adjacent and ordered by
     * their suffix text. The pressure names ending inches, kpa, mb and mm take 2131232823 to
     * 2131232826, and the temperature suffixes c and f are next. legend_en and legend_ru fall
     * wherever 'e' and 'r' put them among the measures.
     */
    public static int legend_clouds = 2131232820;

    public static int legend_en = 2131232821;

    public static int legend_precip = 2131232822;

    public static int legend_pressure_inches = 2131232823;

    public static int legend_pressure_kpa = 2131232824;

    public static int legend_pressure_mb = 2131232825;

    public static int legend_pressure_mm = 2131232826;

    public static int legend_ru = 2131232827;

    public static int legend_temp_c = 2131232828;

    public static int legend_temp_f = 2131232829;

    public static int legend_wind_kmh = 2131232830;

    public static int legend_wind_knots = 2131232831;

    public static int legend_wind_mph = 2131232832;

    public static int legend_wind_ms = 2131232833;

    /**
     * Three list_icon_ actions each have an lp form one value higher: edit 2131232834/2131232835,
     * garbage 2131232836/2131232837 and move 2131232838/2131232839. list_selector follows at
     * 2131232840.
     */
    public static int list_icon_edit = 2131232834;

    public static int list_icon_editlp = 2131232835;

    public static int list_icon_garbage = 2131232836;

    public static int list_icon_garbagelp = 2131232837;

    public static int list_icon_move = 2131232838;

    public static int list_icon_movelp = 2131232839;

    public static int list_selector = 2131232840;

    public static int logo_play_prism_24dp = 2131232841;

    /**
     * map at 2131232842 precedes map_button_earth and the other map_ names because it is their
     * prefix. mapmarker comes after every map_ name, at 2131232850, because after 'map' the 'm'
     * sorts above '_'.
     */
    public static int map = 2131232842;

    public static int map_button_earth = 2131232843;

    public static int map_button_map = 2131232844;

    public static int map_clouds = 2131232845;

    public static int map_precip = 2131232846;

    public static int map_pressure = 2131232847;

    public static int map_temp = 2131232848;

    public static int map_wind = 2131232849;

    public static int mapmarker = 2131232850;

    /**
     * The monetization_ads_ block spans 93 fields, 2131232851 to 2131232943, and is ordered by the
     * rest of each name. Names sharing their next word cluster: the first twelve, then eight
     * instream_internal names, seventy internal names, one mediation_api name and two video names.
     */
    public static int monetization_ads_divkit_button_background = 2131232851;

    public static int monetization_ads_divkit_cursor_drawable = 2131232852;

    public static int monetization_ads_divkit_div_button_background = 2131232853;

    public static int monetization_ads_divkit_div_gallery_item_border = 2131232854;

    public static int monetization_ads_divkit_error_counter_background = 2131232855;

    public static int monetization_ads_divkit_ic_more_vert_white_24dp = 2131232856;

    public static int monetization_ads_divkit_native_animation_background = 2131232857;

    public static int monetization_ads_divkit_neutral_counter_background = 2131232858;

    public static int monetization_ads_divkit_overflow_menu_button = 2131232859;

    public static int monetization_ads_divkit_table_cell_background = 2131232860;

    public static int monetization_ads_divkit_warning_counter_background = 2131232861;

    public static int monetization_ads_divkit_warning_error_counter_background = 2131232862;

    public static int monetization_ads_instream_internal_advertiser = 2131232863;

    public static int monetization_ads_instream_internal_advertiser_social = 2131232864;

    public static int monetization_ads_instream_internal_click_button = 2131232865;

    public static int monetization_ads_instream_internal_progress_display = 2131232866;

    public static int monetization_ads_instream_internal_progress_display_v2 = 2131232867;

    public static int monetization_ads_instream_internal_skip = 2131232868;

    public static int monetization_ads_instream_internal_skip_focused = 2131232869;

    public static int monetization_ads_instream_internal_skip_unfocused = 2131232870;

    public static int monetization_ads_internal_adtune_control_shape = 2131232871;

    public static int monetization_ads_internal_adtune_webview_container_shape = 2131232872;

    public static int monetization_ads_internal_adtune_white = 2131232873;

    public static int monetization_ads_internal_call_to_action_background = 2131232874;

    public static int monetization_ads_internal_call_to_action_background_dark = 2131232875;

    public static int monetization_ads_internal_call_to_action_background_light = 2131232876;

    public static int monetization_ads_internal_call_to_action_background_shape_blue = 2131232877;

    public static int monetization_ads_internal_call_to_action_blue_solid_background = 2131232878;

    public static int monetization_ads_internal_call_to_action_blue_stroke_background = 2131232879;

    public static int monetization_ads_internal_call_to_action_gradient_yellow_background = 2131232880;

    public static int monetization_ads_internal_circular_close_progress = 2131232881;

    public static int monetization_ads_internal_close_light = 2131232882;

    public static int monetization_ads_internal_controls_background = 2131232883;

    public static int monetization_ads_internal_default_adtune_feedback_icon = 2131232884;

    public static int monetization_ads_internal_feed_progress = 2131232885;

    public static int monetization_ads_internal_fullscreen_content_v1_background_tile = 2131232886;

    public static int monetization_ads_internal_fullscreen_content_v1_close_disabled = 2131232887;

    public static int monetization_ads_internal_fullscreen_content_v1_close_enabled = 2131232888;

    public static int monetization_ads_internal_google_play_icon_white = 2131232889;

    public static int monetization_ads_internal_ic_close_gray = 2131232890;

    /**
     * Among the internal names, each ic_sound_off_ variant has an ic_sound_on_ counterpart six
     * values higher, because both sets carry the same six suffixes. For example,
     * ic_sound_off_app_install is 2131232891 and ic_sound_on_app_install is 2131232897.
     */
    public static int monetization_ads_internal_ic_sound_off_app_install = 2131232891;

    public static int monetization_ads_internal_ic_sound_off_default = 2131232892;

    public static int monetization_ads_internal_ic_sound_off_default_focused = 2131232893;

    public static int monetization_ads_internal_ic_sound_off_default_unfocused = 2131232894;

    public static int monetization_ads_internal_ic_sound_off_fullscreen_content_v1 = 2131232895;

    public static int monetization_ads_internal_ic_sound_off_fullscreen_content_v2 = 2131232896;

    public static int monetization_ads_internal_ic_sound_on_app_install = 2131232897;

    public static int monetization_ads_internal_ic_sound_on_default = 2131232898;

    public static int monetization_ads_internal_ic_sound_on_default_focused = 2131232899;

    public static int monetization_ads_internal_ic_sound_on_default_unfocused = 2131232900;

    public static int monetization_ads_internal_ic_sound_on_fullscreen_content_v1 = 2131232901;

    public static int monetization_ads_internal_ic_sound_on_fullscreen_content_v2 = 2131232902;

    public static int monetization_ads_internal_icon_empty = 2131232903;

    public static int monetization_ads_internal_icon_grey_solid_background_small_corners = 2131232904;

    public static int monetization_ads_internal_instream_adtune_control_v2 = 2131232905;

    public static int monetization_ads_internal_instream_adtune_control_v2_focused = 2131232906;

    public static int monetization_ads_internal_instream_adtune_control_v2_unfocused = 2131232907;

    public static int monetization_ads_internal_instream_advertiser_block_background = 2131232908;

    public static int monetization_ads_internal_instream_advertiser_block_background_focused = 2131232909;

    public static int monetization_ads_internal_instream_advertiser_block_background_unfocused = 2131232910;

    public static int monetization_ads_internal_instream_call_to_action_background = 2131232911;

    public static int monetization_ads_internal_instream_call_to_action_image_background = 2131232912;

    public static int monetization_ads_internal_instream_ic_sound_off_v2 = 2131232913;

    public static int monetization_ads_internal_instream_ic_sound_off_v2_focused = 2131232914;

    public static int monetization_ads_internal_instream_ic_sound_on_v2 = 2131232915;

    public static int monetization_ads_internal_instream_ic_sound_on_v2_focused = 2131232916;

    public static int monetization_ads_internal_instream_skip_arrow = 2131232917;

    public static int monetization_ads_internal_instream_trademark_icon = 2131232918;

    public static int monetization_ads_internal_landscape_close_button = 2131232919;

    public static int monetization_ads_internal_multibanner_left_button_icon = 2131232920;

    public static int monetization_ads_internal_multibanner_right_button_icon = 2131232921;

    public static int monetization_ads_internal_mute_checkable_app_install = 2131232922;

    public static int monetization_ads_internal_mute_checkable_default = 2131232923;

    public static int monetization_ads_internal_mute_checkable_fullscreen_content_v1 = 2131232924;

    public static int monetization_ads_internal_qrcode_container_background = 2131232925;

    public static int monetization_ads_internal_qrcode_view_background = 2131232926;

    public static int monetization_ads_internal_rating_bar = 2131232927;

    /**
     * rewarded_close (2131232928) is the prefix of the four names after it, so they follow it in
     * text order. The two _verification_button_ names take 2131232930 and 2131232931, and
     * _with_padding comes last at 2131232932.
     */
    public static int monetization_ads_internal_rewarded_close = 2131232928;

    public static int monetization_ads_internal_rewarded_close_verification_background = 2131232929;

    public static int monetization_ads_internal_rewarded_close_verification_button_close_background = 2131232930;

    public static int monetization_ads_internal_rewarded_close_verification_button_dismiss_background = 2131232931;

    public static int monetization_ads_internal_rewarded_close_with_padding = 2131232932;

    public static int monetization_ads_internal_rewarded_feedback = 2131232933;

    public static int monetization_ads_internal_rewarded_feedback_with_padding = 2131232934;

    public static int monetization_ads_internal_rewarded_timer_background = 2131232935;

    public static int monetization_ads_internal_sponsored_container_background = 2131232936;

    /**
     * The star names alternate bare and _16dp forms: star_black 2131232937, star_black_16dp
     * 2131232938, star_half_black 2131232939, star_half_black_16dp 2131232940.
     */
    public static int monetization_ads_internal_star_black = 2131232937;

    public static int monetization_ads_internal_star_black_16dp = 2131232938;

    public static int monetization_ads_internal_star_half_black = 2131232939;

    public static int monetization_ads_internal_star_half_black_16dp = 2131232940;

    public static int monetization_ads_mediation_api_feedback_icon = 2131232941;

    public static int monetization_ads_video_ic_replay = 2131232942;

    public static int monetization_ads_video_progress_bar_background = 2131232943;

    /**
     * new_btn_bg_ names come first and are ordered by colour word, with yellow_old following
     * yellow at 2131232948. The exit names come next, in the order new_btn_exit, new_btn_exit2,
     * new_btn_exit2_, new_btn_exit_ (2131232949 to 2131232952). After exit, '2' sorts below '_',
     * and exit2 is a prefix of exit2_.
     */
    public static int new_btn_bg_blue = 2131232944;

    public static int new_btn_bg_white = 2131232945;

    public static int new_btn_bg_white2 = 2131232946;

    public static int new_btn_bg_yellow = 2131232947;

    public static int new_btn_bg_yellow_old = 2131232948;

    public static int new_btn_exit = 2131232949;

    public static int new_btn_exit2 = 2131232950;

    public static int new_btn_exit2_ = 2131232951;

    public static int new_btn_exit_ = 2131232952;

    public static int new_icon = 2131232953;

    public static int night_icon = 2131232954;

    public static int notflicon = 2131232955;

    /**
     * The notification_ names run from 2131232956 to 2131232967. The bg_low and bg_normal forms
     * each precede their _normal or _pressed extensions. notificationbar (2131232968) follows them
     * all because 'b' sorts above '_'.
     */
    public static int notification_action_background = 2131232956;

    public static int notification_bg = 2131232957;

    public static int notification_bg_low = 2131232958;

    public static int notification_bg_low_normal = 2131232959;

    public static int notification_bg_low_pressed = 2131232960;

    public static int notification_bg_normal = 2131232961;

    public static int notification_bg_normal_pressed = 2131232962;

    public static int notification_icon_background = 2131232963;

    public static int notification_oversize_large_icon_bg = 2131232964;

    public static int notification_template_icon_bg = 2131232965;

    public static int notification_template_icon_low_bg = 2131232966;

    public static int notification_tile_bg = 2131232967;

    public static int notificationbar = 2131232968;

    public static int notify_panel_notification_icon_bg = 2131232969;

    public static int notricon = 2131232970;

    public static int notsicon = 2131232971;

    public static int notwicon = 2131232972;

    /**
     * The offer_ names run in bare-then-2 pairs, bg 2131232973/2131232974 and btn
     * 2131232975/2131232976, then close (2131232977) and icon 2131232978/2131232979. The
     * offline_dialog_ names follow because 'l' sorts above 'f' after 'of'.
     */
    public static int offer_bg = 2131232973;

    public static int offer_bg2 = 2131232974;

    public static int offer_btn = 2131232975;

    public static int offer_btn2 = 2131232976;

    public static int offer_close = 2131232977;

    public static int offer_icon = 2131232978;

    public static int offer_icon2 = 2131232979;

    public static int offline_dialog_background = 2131232980;

    public static int offline_dialog_default_icon_42dp = 2131232981;

    /**
     * pack1 to pack3 and point00 to point04 are numbered so that text order equals numeric order.
     * So pack3 (2131232984) is pack1 plus 2, and point04 (2131232989) is point00 plus 4.
     */
    public static int pack1 = 2131232982;

    public static int pack2 = 2131232983;

    public static int pack3 = 2131232984;

    public static int point00 = 2131232985;

    public static int point01 = 2131232986;

    public static int point02 = 2131232987;

    public static int point03 = 2131232988;

    public static int point04 = 2131232989;

    public static int prem_icon = 2131232990;

    public static int radar_bar = 2131232991;

    public static int radar_beg = 2131232992;

    public static int radar_pause = 2131232993;

    public static int radar_play = 2131232994;

    public static int rectangle = 2131232995;

    public static int restore = 2131232996;

    public static int restore_black = 2131232997;

    /**
     * round_corner comes first because it is the prefix of its variants. The digit forms 2 and 3
     * follow, then _b, _map, _w_1, _w_2, _widget_bg and _widget_bg2, filling 2131232998 to
     * 2131233006.
     */
    public static int round_corner = 2131232998;

    public static int round_corner2 = 2131232999;

    public static int round_corner3 = 2131233000;

    public static int round_corner_b = 2131233001;

    public static int round_corner_map = 2131233002;

    public static int round_corner_w_1 = 2131233003;

    public static int round_corner_w_2 = 2131233004;

    public static int round_corner_widget_bg = 2131233005;

    public static int round_corner_widget_bg2 = 2131233006;

    /**
     * The rr_ names (2131233007 to 2131233009) precede every rrm_ name because '_' sorts below
     * 'm'. The seven single-digit rrm_legend_ suffixes keep numeric order, so rrm_legend_N is
     * 2131233009 + N.
     */
    public static int rr_cloud = 2131233007;

    public static int rr_group = 2131233008;

    public static int rr_sun = 2131233009;

    public static int rrm_legend_1 = 2131233010;

    public static int rrm_legend_2 = 2131233011;

    public static int rrm_legend_3 = 2131233012;

    public static int rrm_legend_4 = 2131233013;

    public static int rrm_legend_5 = 2131233014;

    public static int rrm_legend_6 = 2131233015;

    public static int rrm_legend_7 = 2131233016;

    public static int rrm_marker_map = 2131233017;

    public static int rrm_player_play = 2131233018;

    public static int rrm_player_stop = 2131233019;

    public static int rrm_settings = 2131233020;

    public static int rvb_edit = 2131233021;

    public static int rvb_move = 2131233022;

    public static int rvb_trash = 2131233023;

    public static int rvlc = 2131233024;

    public static int search_text_bg = 2131233025;

    public static int search_text_m = 2131233026;

    public static int settings_tablet_separator = 2131233027;

    public static int slider = 2131233028;

    public static int splash = 2131233029;

    public static int splashxml = 2131233030;

    /**
     * sq_weather_icon2_rain (2131233031) stands apart from the _weather_icon2 family. It sorts
     * here, before sqr, because after 'sq' the '_' is below 'r'. Its value has no fixed offset to
     * _weather_icon2_rain (2131232257).
     */
    public static int sq_weather_icon2_rain = 2131233031;

    public static int sqr = 2131233032;

    /**
     * sqr is the prefix of the sqr_ names and takes 2131233032. The sqr_hum_ suffixes are ordered
     * as text, giving 0, 15, 2_5, 30, 7_5 at 2131233033 to 2131233037, an order that differs from
     * reading them as numbers.
     */
    public static int sqr_hum_0 = 2131233033;

    public static int sqr_hum_15 = 2131233034;

    public static int sqr_hum_2_5 = 2131233035;

    public static int sqr_hum_30 = 2131233036;

    public static int sqr_hum_7_5 = 2131233037;

    /**
     * The sqr_press_ suffixes all have three digits, so text order and numeric order agree. The
     * values step by one for each suffix step of five, from 750 at 2131233038 to 770 at
     * 2131233042.
     */
    public static int sqr_press_750 = 2131233038;

    public static int sqr_press_755 = 2131233039;

    public static int sqr_press_760 = 2131233040;

    public static int sqr_press_765 = 2131233041;

    public static int sqr_press_770 = 2131233042;

    /**
     * sqr_temp_0 comes first, then the m_ names, then the p_ names, each set ordered by its digits
     * as text. That gives m_10, m_17, m_24, m_31 at 2131233044 to 2131233047, and p_15, p_23,
     * p_30, p_37 at 2131233048 to 2131233051.
     */
    public static int sqr_temp_0 = 2131233043;

    public static int sqr_temp_m_10 = 2131233044;

    public static int sqr_temp_m_17 = 2131233045;

    public static int sqr_temp_m_24 = 2131233046;

    public static int sqr_temp_m_31 = 2131233047;

    public static int sqr_temp_p_15 = 2131233048;

    public static int sqr_temp_p_23 = 2131233049;

    public static int sqr_temp_p_30 = 2131233050;

    public static int sqr_temp_p_37 = 2131233051;

    /**
     * sqr_vis_0 precedes sqr_vis_0_2 and sqr_vis_0_5, which extend it. They are followed by 1, 2,
     * 4, 6 and 8, so the run fills 2131233052 to 2131233059.
     */
    public static int sqr_vis_0 = 2131233052;

    public static int sqr_vis_0_2 = 2131233053;

    public static int sqr_vis_0_5 = 2131233054;

    public static int sqr_vis_1 = 2131233055;

    public static int sqr_vis_2 = 2131233056;

    public static int sqr_vis_4 = 2131233057;

    public static int sqr_vis_6 = 2131233058;

    public static int sqr_vis_8 = 2131233059;

    public static int test_level_drawable = 2131233060;

    public static int texture_sun = 2131233061;

    public static int tooltip_frame_dark = 2131233062;

    public static int tooltip_frame_light = 2131233063;

    public static int top_shadow = 2131233064;

    public static int upgrade_up_off = 2131233065;

    public static int upgrade_up_on = 2131233066;

    public static int w_settings = 2131233067;

    public static int w_update = 2131233068;

    public static int wdg_button_alerts = 2131233069;

    public static int wdg_button_app = 2131233070;

    /**
     * widget_aspect_ and widget_image_tr_ carry the same six size suffixes in the same order, so
     * each widget_image_tr_ value is its widget_aspect_ value plus 6. For example,
     * widget_aspect_4_2 is 2131233073 and widget_image_tr_4_2 is 2131233079.
     */
    public static int widget_aspect_2_1 = 2131233071;

    public static int widget_aspect_4_1 = 2131233072;

    public static int widget_aspect_4_2 = 2131233073;

    public static int widget_aspect_4_3 = 2131233074;

    public static int widget_aspect_4_4 = 2131233075;

    public static int widget_aspect_4_5 = 2131233076;

    public static int widget_image_tr_2_1 = 2131233077;

    public static int widget_image_tr_4_1 = 2131233078;

    public static int widget_image_tr_4_2 = 2131233079;

    public static int widget_image_tr_4_3 = 2131233080;

    public static int widget_image_tr_4_4 = 2131233081;

    public static int widget_image_tr_4_5 = 2131233082;

    /**
     * widget_image_w1 to widget_image_w9 have single-digit suffixes, so wN is 2131233082 + N,
     * covering 2131233083 to 2131233091. They follow the tr_ names because 'w' sorts above 't'.
     */
    public static int widget_image_w1 = 2131233083;

    public static int widget_image_w2 = 2131233084;

    public static int widget_image_w3 = 2131233085;

    public static int widget_image_w4 = 2131233086;

    public static int widget_image_w5 = 2131233087;

    public static int widget_image_w6 = 2131233088;

    public static int widget_image_w7 = 2131233089;

    public static int widget_image_w8 = 2131233090;

    public static int widget_image_w9 = 2131233091;

    /**
     * widget_inner_ and widget_item_border_ share seven suffixes: all, city, forecast, left, none,
     * right, update. So each widget_item_border_ value is the matching widget_inner_ value plus 7;
     * for example, widget_inner_left is 2131233095 and widget_item_border_left is 2131233102.
     */
    public static int widget_inner_all = 2131233092;

    public static int widget_inner_city = 2131233093;

    public static int widget_inner_forecast = 2131233094;

    public static int widget_inner_left = 2131233095;

    public static int widget_inner_none = 2131233096;

    public static int widget_inner_right = 2131233097;

    public static int widget_inner_update = 2131233098;

    public static int widget_item_border_all = 2131233099;

    public static int widget_item_border_city = 2131233100;

    public static int widget_item_border_forecast = 2131233101;

    public static int widget_item_border_left = 2131233102;

    public static int widget_item_border_none = 2131233103;

    public static int widget_item_border_right = 2131233104;

    public static int widget_item_border_update = 2131233105;

    public static int wind = 2131233106;

    public static int wind_zero = 2131233107;

    /**
     * The wm835_ names, 2131233108 to 2131233124, precede every wm_ name because '8' sorts below
     * '_'. The four numbered loading names take 2131233110 to 2131233113, and
     * wm835_loading_animation follows them because digits sort below letters.
     */
    public static int wm835_bar_beg2 = 2131233108;

    public static int wm835_bar_beg3 = 2131233109;

    public static int wm835_loading_0 = 2131233110;

    public static int wm835_loading_1 = 2131233111;

    public static int wm835_loading_2 = 2131233112;

    public static int wm835_loading_3 = 2131233113;

    public static int wm835_loading_animation = 2131233114;

    public static int wm835_rrm_icon_clouds = 2131233115;

    public static int wm835_rrm_icon_precipitation = 2131233116;

    public static int wm835_rrm_icon_pressure = 2131233117;

    public static int wm835_rrm_icon_radar = 2131233118;

    public static int wm835_rrm_icon_temperature = 2131233119;

    public static int wm835_rrm_icon_wind = 2131233120;

    /**
     * wm835_rrm_player_beg (2131233121) precedes the play2 and stop2 names (2131233122 and
     * 2131233123), following the letters b, p, s. wm835_rrm_settings2 closes the wm835_ group at
     * 2131233124.
     */
    public static int wm835_rrm_player_beg = 2131233121;

    public static int wm835_rrm_player_play2 = 2131233122;

    public static int wm835_rrm_player_stop2 = 2131233123;

    public static int wm835_rrm_settings2 = 2131233124;

    /**
     * Ten wm_graphite_ names, 2131233125 to 2131233134. _to_pause and _to_play sort last because
     * 't' is the highest first letter among them.
     */
    public static int wm_graphite_chevron = 2131233125;

    public static int wm_graphite_close = 2131233126;

    public static int wm_graphite_icon_precipitation = 2131233127;

    public static int wm_graphite_location_labels = 2131233128;

    public static int wm_graphite_pause = 2131233129;

    public static int wm_graphite_play = 2131233130;

    public static int wm_graphite_playback = 2131233131;

    public static int wm_graphite_settings = 2131233132;

    public static int wm_graphite_to_pause = 2131233133;

    public static int wm_graphite_to_play = 2131233134;

    /**
     * The wm_legend_ names run from 2131233135 to 2131233147. The six radar_ variants sit together
     * at 2131233138 to 2131233143, ordered by the word after radar_.
     */
    public static int wm_legend_clouds = 2131233135;

    public static int wm_legend_precipitation = 2131233136;

    public static int wm_legend_pressure = 2131233137;

    public static int wm_legend_radar_nex = 2131233138;

    public static int wm_legend_radar_original = 2131233139;

    public static int wm_legend_radar_rain = 2131233140;

    public static int wm_legend_radar_titan = 2131233141;

    public static int wm_legend_radar_ublue = 2131233142;

    public static int wm_legend_radar_wchan = 2131233143;

    public static int wm_legend_tempearature_c = 2131233144;

    public static int wm_legend_tempearature_f = 2131233145;

    public static int wm_legend_wind_km = 2131233146;

    public static int wm_legend_wind_mp = 2131233147;

    /**
     * The wm_vec_legend_ names come after the wm_legend_ names because 'v' sorts above 'l': six
     * fields, at 2131233148 to 2131233153.
     */
    public static int wm_vec_legend_clouds = 2131233148;

    public static int wm_vec_legend_precipitation = 2131233149;

    public static int wm_vec_legend_pressure = 2131233150;

    public static int wm_vec_legend_snow = 2131233151;

    public static int wm_vec_legend_speed = 2131233152;

    public static int wm_vec_legend_temperature = 2131233153;

    /**
     * The last and highest value, 2131233154, is 2433 above ___48b. With 2434 fields in strictly
     * rising order, that means a step of exactly one throughout, so no value repeats and each
     * value maps back to a single field name. The value is 16250493 below Integer.MAX_VALUE
     * (2147483647), so adding a larger offset to any field here overflows int and wraps to a
     * negative number.
     */
    public static int wround = 2131233154;
}
