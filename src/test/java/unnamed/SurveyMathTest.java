/*
 * Pins the SurveyMath parsers and formatters with worked inputs: station replies in each brand's
 * layout are read into numbers and unit names, and angles, distances and Set HA input are
 * formatted back into text. Unit names come out as a pair, angle first then distance, and the
 * formatters take those names. A blank name stands for an unknown unit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The parsers and formatters that the measurement dialogs rest on. */
public class SurveyMathTest {

    /**
     * The angle-then-distance unit pair that most tagged readings are parsed with, and the default
     * the code parser returns for a short or mistagged reply.
     */
    private static final String[] DEGREE_METER = { "degree", "meter" };

    @Test
    public void formatsAnglesAndDistancesByUnitLetter() {
        // 12.3045 is D.MMSS: 12 degrees, 30 minutes, 45 seconds. 0.2999999 sits just below .30 yet
        // must give 30 minutes flat. Grad keeps four decimals and mils three, each with its
        // suffix; a blank unit gives four decimals and no suffix.
        assertEquals("12°30'45\"", SurveyMath.formatAngle(12.3045, "degree"));
        assertEquals("0°30'00\"", SurveyMath.formatDms(0.2999999));
        assertEquals("123.4530 g", SurveyMath.formatAngle(123.453, "Grad"));
        assertEquals("2200.125 mil", SurveyMath.formatAngle(2200.125, "mils"));
        assertEquals("1.5000", SurveyMath.formatAngle(1.5, " "));
        // Meters and feet keep three decimals, inch four, and a blank unit prints the bare number.
        assertEquals("25.432 m", SurveyMath.formatDistance(25.432, "meter"));
        assertEquals("25.432 ft", SurveyMath.formatDistance(25.432, "feet"));
        assertEquals("25.4320 inch", SurveyMath.formatDistance(25.432, "inch"));
        assertEquals("25.432", SurveyMath.formatDistance(25.432, " "));
    }

    @Test
    public void taggedReadingsAreScaledByTagAndUnit() {
        // The digits after the tag and colon are scaled by unit: degrees divide by 1e5 (12345300
        // gives 123.453), mils by 1e4 (22001250 gives 2200.125), meters by 1e4 (00254320 gives
        // 25.432) and feet by 1e3 (25432 gives 25.432). The minus sign of VD is dropped, and
        // HA#123 comes back unscaled.
        assertEquals(123.453, SurveyMath.parseMeasurement("HA", "HA:12345300", DEGREE_METER), 1e-9);
        assertEquals(2200.125, SurveyMath.parseMeasurement("HA", "HA:22001250", new String[] { "mils", "meter" }), 1e-9);
        assertEquals(25.432, SurveyMath.parseMeasurement("SD", "SD:00254320", DEGREE_METER), 1e-9);
        assertEquals(25.432, SurveyMath.parseMeasurement("SD", "SD:25432", new String[] { "degree", "feet" }), 1e-9);
        assertEquals(1.2411, SurveyMath.parseMeasurement("VD", "VD:-00012411", DEGREE_METER), 1e-9);
        assertEquals(123.0, SurveyMath.parseMeasurement("HA", "HA#123", DEGREE_METER), 1e-9);
        // A different tag or a non-digit in the number gives 0.0 rather than an exception.
        assertEquals(0.0, SurveyMath.parseMeasurement("HA", "VA:12345300", DEGREE_METER), 0);
        assertEquals(0.0, SurveyMath.parseMeasurement("HA", "HA:12x45", DEGREE_METER), 0);
    }

    @Test
    public void unitsAreReadFromCodesPositionsAndFields() {
        // The letters after CND:0000000000 give the units, distance letter first, but the result
        // puts angle first: FG gives grad and feet. A reply too short or with another tag gives
        // the degree-meter default.
        assertArrayEquals(new String[] { "grad", "feet" }, SurveyMath.parseUnitCodes("CND", "CND:0000000000FG"));
        assertArrayEquals(new String[] { "mils", "feet" }, SurveyMath.parseUnitCodes("CND", "CND:0000000000NM"));
        assertArrayEquals(DEGREE_METER, SurveyMath.parseUnitCodes("CND", "CND:00FG"));
        assertArrayEquals(DEGREE_METER, SurveyMath.parseUnitCodes("CND", "XYZ:0000000000FG"));
        // The B reply puts distance in the first field and angle in the fifth: B 1,0,0,0,2 gives
        // mils and feet. Fewer than five fields give two blank units.
        assertArrayEquals(new String[] { "mils", "feet" }, SurveyMath.parseCsvUnits("B", "B 1,0,0,0,2"));
        assertArrayEquals(new String[] { "grad", "meter" }, SurveyMath.parseCsvUnits("B", "B 0,0,0,0,1"));
        assertArrayEquals(new String[] { " ", " " }, SurveyMath.parseCsvUnits("B", "B 1,0,0"));
        assertArrayEquals(new String[] { " ", " " }, SurveyMath.parseCsvUnits("B", "B 1"));
        // Units come from the last letter of each code; where two angle codes disagree, as HHG
        // then VHD, the later one wins and the result is degree.
        assertArrayEquals(new String[] { "degree", "feet" }, SurveyMath.parseUnitsByCode("HHG 1 VHD 2 SLF 3"));
        assertArrayEquals(new String[] { "grad", "meter" }, SurveyMath.parseUnitsByCode("HHG 1 VHG 2 HOM 3"));
        assertArrayEquals(new String[] { "mils", "feet" }, SurveyMath.parseUnitsByCode("HHM 1 VEF 2"));
    }

    @Test
    public void gsiWordsAreScaledByTheirUnitDigit() {
        // Each GSI word is index, dots, unit digit, sign and digits, and the prefix picks the word
        // even after a leading asterisk: 22...4+08712100 gives 8712100 / 1e5 = 87.121, and
        // 21...7+1234530 gives 1234530 / 1e4 = 123.453. The second value follows the unit digit:
        // 0.001 for 3, 4 and 6, 1.001 for 7 and 1, 2.001 for 5.
        assertArrayEquals(new double[] { 12.3, 0.001 }, SurveyMath.parseTokens("21.", "*21...3+01250000 22...4+08712100"), 1e-9);
        assertArrayEquals(new double[] { 87.121, 0.001 }, SurveyMath.parseTokens("22.", "21...3+01250000 22...4+08712100"), 1e-9);
        assertArrayEquals(new double[] { 123.453, 1.001 }, SurveyMath.parseTokens("21.", "21...7+1234530"), 1e-9);
        assertArrayEquals(new double[] { 2200.125, 2.001 }, SurveyMath.parseTokens("21.", "21...5+220012500"), 1e-9);
        // Distances: unit 1 divides by 1e3 (25432 gives 25.432), unit 6 by 1e4 (254320 gives
        // 25.432).
        assertArrayEquals(new double[] { 25.432, 1.001 }, SurveyMath.parseTokens("31.", "31...1+00025432"), 1e-9);
        assertArrayEquals(new double[] { 25.432, 0.001 }, SurveyMath.parseTokens("31.", "31...6+00254320"), 1e-9);
        // A word without the three dots reads as zero, while an absent word or one with no digits
        // gives null.
        assertArrayEquals(new double[] { 0.0, 0.001 }, SurveyMath.parseTokens("21.", "21.4+12345300"), 0);
        assertNull(SurveyMath.parseTokens("31.", "21...4+12345300 22...4+08712100"));
        assertNull(SurveyMath.parseTokens("21.", "21...4+"));
    }

    @Test
    public void taggedAngleAndDistanceCodesNeedTheirTags() {
        // Angles need both the HH and VH tags, in mils as in degrees; HAD instead of HHD gives
        // zeros. The angles code also needs SL with its distance, and the HO code needs VE after
        // it, or every value is zero.
        assertArrayEquals(new double[] { 123.453, 87.121 }, SurveyMath.parseHvPair("HHD 123.4530 VHD 87.1210"), 1e-9);
        assertArrayEquals(new double[] { 2200.125, 1550.5 }, SurveyMath.parseHvPair("HHM 2200.125 VHM 1550.500"), 1e-9);
        assertArrayEquals(new double[] { 0, 0 }, SurveyMath.parseHvPair("HAD 123.4530 VHD 87.1210"), 0);
        assertArrayEquals(new double[] { 123.453, 87.121, 25.432 }, SurveyMath.parseAnglesCode("HHD 123.4530 VHD 87.1210 SLM 25.432"), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 0 }, SurveyMath.parseAnglesCode("HHD 123.4530 VHD 87.1210"), 0);
        assertArrayEquals(new double[] { 123.453, 25.402, 1.241 }, SurveyMath.parseHoCode("HHD 123.4530 HOF 25.402 VEF 1.241"), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 0 }, SurveyMath.parseHoCode("HHD 123.4530 HOM 25.402"), 0);
    }

    @Test
    public void coordinateTriplesAndComponents() {
        // Three space-separated fields come back in order, the first divided by 1e3 and the other
        // two by 1e4: 00025432 gives 25.432, 0871210 gives 87.121, 1234530 gives 123.453. Fields
        // that aren't numbers read as zero, and an empty reply gives all zeros.
        assertArrayEquals(new double[] { 25.432, 87.121, 123.453 }, SurveyMath.parseXyz("00025432 0871210 1234530"), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 123.453 }, SurveyMath.parseXyz("x y 1234530"), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 0 }, SurveyMath.parseXyz(""), 0);
        // The result is distance times the sine of the angle in its unit: 30 degrees gives 10 ×
        // 0.5 = 5, and 100 grad and 1600 mils are both a right angle, giving 10.
        assertEquals(5.0, SurveyMath.verticalComponent(30.0, 10, "degree"), 1e-9);
        assertEquals(10.0, SurveyMath.verticalComponent(100, 10, "grad"), 1e-9);
        assertEquals(10.0, SurveyMath.verticalComponent(1600, 10, "mils"), 1e-9);
        assertArrayEquals(new double[] { 12, 30, 45 }, SurveyMath.decimalToDms(12.3045), 1e-6);
    }

    @Test
    public void setHaInputIsANumberWithFourDecimals() {
        // Set HA input must be a number; formatNumber pads it to four decimals and turns anything
        // else into an empty string.
        assertTrue(SurveyMath.isNumber("45.3"));
        assertFalse(SurveyMath.isNumber(""));
        assertFalse(SurveyMath.isNumber("4x"));
        assertEquals("45.3000", SurveyMath.formatNumber("45.3"));
        assertEquals("", SurveyMath.formatNumber("x"));
    }
}
