/*
 * Holds message codes as string constants, each named after its own value, so string codes can be
 * compared against them with equals.
 */
package com.dordator.spaceagent.tools;

public class MessageCode {

    /**
     * Contiguous codes from 500 through 533; a new code in this range becomes a constant named
     * CODE_ plus its digits.
     */
    public static final String CODE_500 = "500";
    public static final String CODE_501 = "501";
    public static final String CODE_502 = "502";
    public static final String CODE_503 = "503";
    public static final String CODE_504 = "504";
    public static final String CODE_505 = "505";
    public static final String CODE_506 = "506";
    public static final String CODE_507 = "507";
    public static final String CODE_508 = "508";
    public static final String CODE_509 = "509";
    public static final String CODE_510 = "510";
    public static final String CODE_511 = "511";
    public static final String CODE_512 = "512";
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
    public static final String CODE_529 = "529";
    public static final String CODE_530 = "530";
    public static final String CODE_531 = "531";
    public static final String CODE_532 = "532";
    public static final String CODE_533 = "533";
    /**
     * A second block, 600 through 606, kept apart from the 500 range.
     */
    public static final String CODE_600 = "600";
    public static final String CODE_601 = "601";
    public static final String CODE_602 = "602";
    public static final String CODE_603 = "603";
    public static final String CODE_604 = "604";
    public static final String CODE_605 = "605";
    public static final String CODE_606 = "606";
}
