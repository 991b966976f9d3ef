/*
 * Validates, converts and randomly generates identity numbers of 15 or 18 characters. WEIGHTS must
 * be filled by initWeights before computeCheckCode runs, so every public entry point and the
 * constructor call it first. The check character is the weighted sum of the first 17 digits,
 * modulo 11, used as an index into CHECK_CHARS.
 */
package com.dordator.core.utils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

public class IdCardUtil {

	private static final byte BIRTH_START = 6;
	private static final byte BIRTH_MID = 11;
	private static final byte SEQUENCE_START = 15;
	private static final byte CHECK_POS = 18;
	private static final String CENTURY_PREFIX = "19";
	private static final String CHECK_CHARS = "10X98765432";
	private static final int MIN_RANDOM_CODE = 150000;
	private static final int RANDOM_CODE_BOUND = 700000;
	/**
	 * Starts zero-filled and is filled on first use. Index i holds 2^(17-i) mod 11: i=0 gives
	 * 131072 mod 11 = 7, and i=16 gives 2.
	 */
	private static byte[] WEIGHTS = new byte[17];

	/**
	 * 初始化公式因子。
	 */
	private static void initWeights() {
		for (int i = 0; i < WEIGHTS.length; ++i) {
			int val = (int) Math.pow(2, (WEIGHTS.length - i));
			WEIGHTS[i] = (byte) (val % 11);
		}
	}


	private static String computeCheckCode(String in) {
		int sum = 0;
		for (int i = 0; i < 17; ++i) {
			// Throws NumberFormatException if any of the first 17 characters is not a digit.
			// isValidIdCard checks \d{17} before calling here.
			sum += (Integer.parseInt(in.substring(i, i + 1)) * WEIGHTS[i]);
		}
		byte check = (byte) (sum % 11);
		// The remainder picks one character: a remainder of 0 gives '1', and a remainder of 2
		// gives 'X'.
		return CHECK_CHARS.substring(check, check + 1);
	}


	private static boolean isValidLength(String in, boolean is18) {
		boolean valid = true;

		if ((in.length() != 15) && (in.length() != 18))
			valid = false;

		if (valid && in.length() == 18)
		{
		}

		return valid;
	}


	private static String extractBirthDate(String id, boolean is18) {
		// An 18-character id holds an 8-digit date at positions 6-13. A 15-character id holds a
		// 6-digit date at 6-11, which is prefixed with "19" to get yyyyMMdd.
		return is18 ? id.substring(BIRTH_START, BIRTH_MID + 3) : CENTURY_PREFIX + id.substring(BIRTH_START, BIRTH_START + 6);
	}


	private static boolean isValidDate(String date) {
		String year = date.substring(0, 4);
		String month = date.substring(4, 6);
		String day = date.substring(6, 8);

		date = year + "-" + month + "-" + day;
		System.out.println(date);
		boolean valid = true;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
		sdf.setLenient(false);
		try
		{
			if (sdf.parse(date) == null)
				valid = false;
		}
		catch (ParseException e) {
			valid = false;
		}

		return valid;
	}

	/**
	 * 将15位的身份证号码转换成18位。
	 *
	 * @return 18位的身份证号码，如果输入的身份证号不合法，将原样返回。
	 */
	public static String convert15To18(String in) {
		initWeights();
		String out = in;
		// Valid 15-digit ids become region (6) + "19" + date and sequence (9) = 17 digits, and the
		// computed check character makes 18. Anything else is returned unchanged.
		if (in.length() == 15 && isValidIdCard(in)) {
			out = in.substring(0, BIRTH_START);
			out = out + CENTURY_PREFIX;
			out += in.substring(BIRTH_START, in.length());
			out += computeCheckCode(out);
		}

		return out;
	}

	/**
	 * 将18位的身份证号码转换成15位。
	 *
	 * @return 15位的身份证号码，如果输入的身份证号不合法，将原样返回。
	 */
	public static String convert18To15(String in) {
		initWeights();
		String out = in;
		if (in.length() == 18 && isValidIdCard(in))
		{
			out = in.substring(0, BIRTH_START);
			// Keeps the region, skips the two century digits at positions 6-7 and drops the final
			// check character: 6 + 9 = 15 characters.
			out += in.substring(BIRTH_START + CENTURY_PREFIX.length(), in.length() - 1);
		}

		return out;
	}

	/**
	 * 判断是否为合法的身份证号。
	 */
	public static boolean isValidIdCard(String in) {
		boolean valid = false;
		initWeights();
		// Lengths 16 and 17 count as 18-style here but still fail isValidLength.
		boolean is18 = in.length() > 15 ? true : false;
		// Length is tested first so that the substring calls never run on short input. For 15
		// characters only length and the embedded date are checked. For 18, the first 17 must be
		// digits and the last must equal the check code, case-insensitively.
		if ((isValidLength(in, is18)) && isValidDate(extractBirthDate(in, is18)) && (!is18 || (in.substring(0, 17).matches("\\d{17}") && computeCheckCode(in).equals(in.substring(in.length() -1, in.length()).toUpperCase())))) {
			valid = true;
		}

		return valid;
	}

	/**
	 * 产生随机的身份证号。
	 *
	 * @param is18
	 *            true：18位身份证，false：15位身份证。
	 */
	public static String generateIdCard(boolean is18) {
		initWeights();
		String code = null;
		Random r = new Random();
		// Region (6) + date (8, or 6 for 15-digit) + sequence (3) gives 17 or 15 characters, and
		// the 18-character form then appends the check character.
		code = randomRegion(r) + randomBirthDate(r, is18)
				+ randomSequence(r);

		if (is18) {
			code = code + computeCheckCode(code);
		}

		return code;
	}

	private static String randomRegion(Random r) {
		String code = "";
		if (r != null) {
			// Always six digits, from 150000 to 699999.
			int region = MIN_RANDOM_CODE + r.nextInt(RANDOM_CODE_BOUND - MIN_RANDOM_CODE);
			code = Integer.toString(region);
		}
		return code;
	}

	private static String randomBirthDate(Random r, boolean is18) {
		String code = "";
		if (r != null) {
			int century = 0;
			if (is18) {
				// Four-digit years from 1900 to 2006 for 18-digit ids. For 15-digit ids, a 1-99
				// value is printed as two digits.
				century = 1900 + r.nextInt(107);
			} else {
				century = 1 + r.nextInt(99);
			}
			int month = 1 + r.nextInt(12);
			int day = 0;

			// 生成日
			if (month == 2) {
				// February is capped at 28 and the 30-day months at 30, so the generated date
				// always passes isValidDate.
				day = 1 + r.nextInt(28);
			} else if ((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10) || (month == 12)) {
				day = 1 + r.nextInt(31);
			} else {
				day = 1 + r.nextInt(30);
			}

			NumberFormat nf = NumberFormat.getIntegerInstance();
			nf.setMaximumIntegerDigits(2);
			nf.setMinimumIntegerDigits(2);
			code = (is18 ? Integer.toString(century) : nf.format(century)) + nf.format(month) + nf.format(day);
		}

		return code;
	}

	private static String randomSequence(Random r) {
		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setMaximumIntegerDigits(3);
		nf.setMinimumIntegerDigits(3);
		String code = "";
		if (r != null) {
			// Zero-padded from 001 to 999.
			code = nf.format(1 + r.nextInt(999));
		}
		return code;
	}

	public IdCardUtil() {
		initWeights();
	}

	public static void main(String[] args) {
		for (int i = 0; i < 1; ++i) {
			String id = IdCardUtil.generateIdCard(true);
			System.out.println("随机身份证：" + id);
		}
	}
}
