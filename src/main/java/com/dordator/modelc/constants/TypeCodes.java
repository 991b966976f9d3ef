/*
 * Holds numeric codes stored as strings, so anything compared with them uses string equality, and
 * "05" would not equal CODE_5. They are not declared in numeric order, and some names carry a
 * suffix to tell them apart from other constants with the same digits (CODE_2B, CODE_11B).
 * WebCmdHandler passes several of them to MobclickAgent.onEvent as event ids when web commands
 * run.
 */
package com.dordator.modelc.constants;

/**
 * 常用code
 */
public class TypeCodes {

    /**
     * Changing a value here changes the id recorded by any caller that passes it on, with no
     * compile error, since any string is accepted.
     */
    public static final String CODE_540 = "540";
    public static final String CODE_541 = "541";

    public static final String CODE_542 = "542";
    public static final String CODE_543 = "543";
    public static final String CODE_544 = "544";
    public static final String CODE_545 = "545";

    public static final String CODE_546 = "546";

    public static final String CODE_513 = "513";
    public static final String CODE_514 = "514";
    public static final String CODE_515 = "515";
    public static final String CODE_516 = "516";
    public static final String CODE_517 = "517";
    public static final String CODE_518 = "518";
    public static final String CODE_519 = "519";
    public static final String CODE_520 = "520";
    public static final String CODE_521 = "521";
    public static final String CODE_522 = "522";
    public static final String CODE_523 = "523";
    public static final String CODE_524 = "524";
    public static final String CODE_525 = "525";
    public static final String CODE_526 = "526";
    public static final String CODE_527 = "527";
    public static final String CODE_528 = "528";

    public static final String CODE_530 = "530";
    public static final String CODE_531 = "531";
    public static final String CODE_532 = "532";

    /**
     * CODE_1 holds the string "1", which is separate from integer constants such as
     * AppConstants.TYPE_1: a String and an int with the same digits never compare equal.
     */
    public static final String CODE_1 = "1";

    public static final String CODE_607 = "607";
    public static final String CODE_608 = "608";
    public static final String CODE_609 = "609";
    public static final String CODE_610 = "610";
    public static final String CODE_611 = "611";

    public static final String CODE_533 = "533";
    public static final String CODE_534 = "534";
    public static final String CODE_535 = "535";
    public static final String CODE_536 = "536";
    public static final String CODE_537 = "537";
    public static final String CODE_538 = "538";
    public static final String CODE_539 = "539";
    public static final String CODE_64 = "64";
    public static final String CODE_74 = "74";
    public static final String CODE_85 = "85";
    public static final String CODE_86 = "86";
    public static final String CODE_88 = "88";
    public static final String CODE_89 = "89";

    /**
     * WebCmdHandler records this event for a project list with typeid 1 while its mode field is
     * 999. CODE_504, CODE_3 and CODE_5 below do the same for typeid 4, 12 and 15.
     */
    public static final String CODE_2B = "2";

    public static final String CODE_504 = "504";

    public static final String CODE_3 = "3";

    public static final String CODE_5 = "5";


    /**
     * Event ids WebCmdHandler records after calling onDelegationSearch, onPutHouse and
     * onBrokerList, in that order, with no mode condition.
     */
    public static final String CODE_505 = "505";
    public static final String CODE_506 = "506";
    public static final String CODE_507 = "507";


    public static final String CODE_601 = "601";
    public static final String CODE_602 = "602";
    public static final String CODE_603 = "603";
    public static final String CODE_604 = "604";
    public static final String CODE_605 = "605";
    public static final String CODE_606 = "606";

    public static final String CODE_10 = "10";
    public static final String CODE_11B = "11";
    public static final String CODE_14 = "14";
    public static final String CODE_15B = "15";

    public static final String CODE_500 = "500";
    public static final String CODE_501 = "501";
    public static final String CODE_502 = "502";
    public static final String CODE_503 = "503";

    public static final String CODE_508 = "508";
    public static final String CODE_509 = "509";
    public static final String CODE_510 = "510";
    public static final String CODE_511 = "511";

    public static final String CODE_16B = "16";
    public static final String CODE_17 = "17";
    public static final String CODE_18 = "18";

    public static final String CODE_512 = "512";

    public static final String CODE_29 = "29";
    public static final String CODE_547 = "547";
    public static final String CODE_39 = "39";
    public static final String CODE_40 = "40";
    public static final String CODE_41 = "41";
    public static final String CODE_44 = "44";
    public static final String CODE_46 = "46";
    public static final String CODE_549 = "549";
    public static final String CODE_550 = "550";

}
