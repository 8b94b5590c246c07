/*
 * Parses text readings from surveying instruments into angles, distances, coordinates and unit
 * names, and converts and formats those values. The parsers find either three-letter unit codes or
 * fixed character positions, split the text on separators, and divide digit runs by powers of ten
 * to place the decimal point. Degree values are carried in packed D.MMSS form, which roundDms
 * produces and formatDms, decimalToDms and dmsToDecimal read. Unit names come from the shared
 * angleUnits and distanceUnits arrays, and most checks look only at a name's first letter. Bad
 * input mostly yields zeros, while the distance-code parsers return null.
 */
package unnamed;

import java.util.Locale;

public class SurveyMath {

	/**
	 * Returns {H, V, slope distance}, all three zero unless an HH code, a VH or VV code and SLM or
	 * SLF all appear. The split is made at every 'S', so no other 'S' may come before the slope
	 * code. Example: "HHD 1234567 VHD 0900000 SLM 0012345" gives 12345/1000 = 12.345, then "HD
	 * 0900000" gives 90.0, then "HHD 1234567" gives 123.4567.
	 */
	public static double[] parseAnglesCode(String code) {
		String hunitStr = angleUnits[0];
		String vunitStr = angleUnits[0];
		double[] angles = new double[3];
		angles[0] = 0;
		angles[1] = 0;
		angles[2] = 0;
		if((code.contains("HHD") || code.contains("HHC")) || (code.contains("HHM") || code.contains("HHG"))) {
			if(code.contains("HHM")) hunitStr = angleUnits[2];
			if((code.contains("VHD") || code.contains("VHC")) || (code.contains("VHM") || code.contains("VHG")) || 
				(code.contains("VVD")|| code.contains("VVC")) || (code.contains("VVM")|| code.contains("VVG"))){
				if(code.contains("VHM") || code.contains("VVM")) vunitStr = angleUnits[2];
				// horizontal and vertical angles followed by the slope distance
				if(code.contains("SLM") || code.contains("SLF")) {
					String[] heights = code.split("S");
					if(heights.length >= 2) {
						String[] tokens = heights[1].split("[ ]");
						if(tokens.length > 1) angles[2] = parseScaledValue(tokens[1]);
						heights = heights[0].split("V");
						if(heights.length >= 2) {
							tokens = heights[1].split("[ ]");
							if(tokens.length > 1) angles[1] = parseScaled(tokens[1],vunitStr);
							tokens = heights[0].split("[ ]");
							if(tokens.length > 1) angles[0] = parseScaled(tokens[1],hunitStr);
						}
					}
				}
			}
		}
		return angles;
	}
	/**
	 * Returns {H, horizontal distance, vertical distance}. It splits at 'V' for the VE value, then
	 * at HOM or HOF. Example: "HHD 1234567 HOM 0012345 VEM 0001500" gives 1.5, then 12.345
	 * (parseDouble trims the spaces around the digits), then 123.4567.
	 */
	public static double[] parseHoCode(String code) {
		String hunitStr = angleUnits[0];
		String vunitStr = angleUnits[0];
		double[] angles = new double[3];
		angles[0] = 0;
		angles[1] = 0;
		angles[2] = 0;
		if((code.contains("HHD") || code.contains("HHC")) || (code.contains("HHM") || code.contains("HHG"))) {
			if(code.contains("HHM")) hunitStr = angleUnits[2];
			if((code.contains("HOM") || code.contains("HOF")) && (code.contains("VEM") || code.contains("VEF"))) {
				String[] heights = code.split("V");
				if(heights.length >= 2) {
					String[] tokens = heights[1].split("[ ]");
					if(tokens.length > 1) angles[2] = parseScaledValue(tokens[1]);
					if(heights[0].contains("HOM")) tokens = heights[0].split("HOM");
					else if(heights[0].contains("HOF")) tokens = heights[0].split("HOF");
					else return angles;
					if(tokens.length >= 2) {
						angles[1] = parseScaledValue(tokens[1]);
						tokens = tokens[0].split("[ ]");
						if(tokens.length > 1) angles[0] = parseScaled(tokens[1],hunitStr);
					}
				}
			}
		}	
		return angles;
	}
	/**
	 * Each converter maps half a turn to π: 3200 mils, 200 grads or 180 degrees.
	 */
	public static double milsToRadians(double ang) {
		return ang / 3200.0 * Math.PI;
	}
	public static double gradsToRadians(double ang) {
		return ang / 200.0 * Math.PI;
	}
	public static double degreesToRadians(double ang) {
		return ang / 180.0 * Math.PI;			
	}
	/**
	 * Gives dist·cos(angle), with the unit chosen by the first letter of code: 'g' for grads, 'm'
	 * for mils, anything else for decimal degrees (nothing is unpacked here). Example: 60 degrees
	 * and 10 give 5.0.
	 */
	public static double horizontalComponent(double ang, double dist, String code) {
		double radians;
		char firstChar = code.charAt(0);
		if(firstChar == 'g') radians = gradsToRadians(ang);		
		else if(firstChar == 'm') radians = milsToRadians(ang);
		else radians = degreesToRadians(ang);
		return dist * Math.cos(radians);		
	}
	/**
	 * Degree input is unpacked from D.MMSS first, and the result is sqrt(d² − h²), which equals
	 * |dist·sin|. Example: 30.3000 becomes 30.5°, and with dist 10, h = 8.616, giving 5.075.
	 */
	public static double verticalComponent(double ang, double dist, String units) {
		if(units.charAt(0)=='d') ang = dmsToDecimal(ang); 
		double horiz = horizontalComponent(ang,dist,units);
		double v1 = dist * dist - horiz * horiz;
		return Math.sqrt(v1);
	}
	/**
	 * Only the first letter counts, in either case; an empty unit throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String formatAngle(double ang, String unit) {
		if (unit.toLowerCase().charAt(0)=='d') return formatDms(ang);
		else if (unit.toLowerCase().charAt(0)=='g') return String.format(Locale.US,"%.4f g",ang);
		else if (unit.toLowerCase().charAt(0)=='m') return String.format(Locale.US,"%.3f mil",ang);
		return String.format(Locale.US,"%.4f",ang);
	}
	public static String formatDistance(double dist,String unit) {
		if (unit.toLowerCase().charAt(0)=='m') return String.format(Locale.US,"%.3f m",dist);
		else if (unit.toLowerCase().charAt(0)=='f') return String.format(Locale.US,"%.3f ft",dist);
		else if (unit.toLowerCase().charAt(0)=='i') return String.format(Locale.US,"%.4f inch",dist);
		else return String.format(Locale.US,"%.3f",dist);
	}
	/**
	 * Both sign characters become spaces, so the result carries no sign. Fields of at least five
	 * digits are scaled by the name before '#' or ':'. Example: "SD:+00123450" with units[1]
	 * "meter" gives 123450/10000 = 12.345. A field that does not parse returns 0.
	 */
	public static double parseMeasurement(String code, String reading, String[] units) {
		double value = 0.0;	
		if(reading.contains(code)) {
			reading = reading.replace('+', ' ');
			reading = reading.replace('-', ' ');
			reading = reading.trim();
			String[] tokens = reading.split("[#:]");
			if(tokens.length >= 2) {
				try {
					value = Double.parseDouble(tokens[1]);
				} catch (Exception e) {
					return value;
				}
				if(tokens[1].length() >= 5) {
					if(tokens[0].contains("HA") || tokens[0].contains("VA")) {
						if(units[0].charAt(0)=='m') value /= 10000;
						else value /= 100000.0;
					}
					if(tokens[0].contains("SD") || tokens[0].contains("VD") ||
									tokens[0].contains("HD")) {
						if(units[1].charAt(0)=='f') value /= 1000;					
						else value /= 10000.0;
					}
				}
			}
		}

		return value;
	}
	/**
	 * Returns {angle unit, distance unit}, each a single space when not recognised. Example: a
	 * first field "PR 1" with a fifth field "2…" gives {"mils", "feet"}. The first field must
	 * split into exactly two words.
	 */
	public static String[] parseCsvUnits(String code, String reading) {
		String[] units = {" "," "};
		if(reading.contains(code)) {
			if(reading.length() < 8) return units;
			String[] items = reading.split("[,]");
			if(items.length >= 5) {
				String[] tokens = items[0].split("[ ]");
				if(tokens.length == 2) {
					if(tokens[1].charAt(0) == '0') units[1] = distanceUnits[0];
					else if(tokens[1].charAt(0) == '1') units[1] = distanceUnits[1];
				}
			
				if(items[4].startsWith("0")) units[0] = angleUnits[0];
				else if(items[4].startsWith("1")) units[0] = angleUnits[1];
				else if(items[4].startsWith("2")) units[0] = angleUnits[2];
			}
		}

		return units;
	}
	/**
	 * Reads fixed positions: char 14 gives the distance unit (M meter; N or F feet) and char 15
	 * gives the angle unit (D degree, G grad, M mils). Readings shorter than 16 characters keep
	 * the defaults degree and meter.
	 */
	public static String[] parseUnitCodes(String code, String reading) {
		String[] units = {angleUnits[0],distanceUnits[0]};
		if(reading.contains(code)) {
			if(reading.length() < 16) return units;
			if(reading.charAt(14) == 'M') units[1] = distanceUnits[0];
			else if(reading.charAt(14) == 'N') units[1] = distanceUnits[1];
			else if(reading.charAt(14) == 'F') units[1] = distanceUnits[1];
			if(reading.charAt(15) == 'D') units[0] = angleUnits[0];
			else if(reading.charAt(15) == 'G') units[0] = angleUnits[1];
			else if(reading.charAt(15) == 'M') units[0] = angleUnits[2];
		}
		return units;
	}
	/**
	 * The first matching group wins, checked in the order degree, mils, grad; C codes count as
	 * degree.
	 */
	public static String[] parseUnitsByCode(String reading) {
		String[] units = {angleUnits[0],distanceUnits[0]};
		// angle unit
		if(reading.contains("HHD") || reading.contains("HHC") || reading.contains("VCD") || reading.contains("VCC") ||
			reading.contains("VHD") || reading.contains("VHC") || reading.contains("VVD") || reading.contains("VVC"))
			units[0] = angleUnits[0];
		else if(reading.contains("HHM") || reading.contains("VCM") || reading.contains("VHM") || reading.contains("VVM"))
			units[0] = angleUnits[2];
		else if(reading.contains("HHG") || reading.contains("VCG") || reading.contains("VHG") || reading.contains("VVG"))
			units[0] = angleUnits[1];
		// distance unit
		if(reading.contains("SLM") || reading.contains("VEM") || reading.contains("HOM"))
			units[1] = distanceUnits[0];
		else if(reading.contains("SLF") || reading.contains("HOF") || reading.contains("VEF"))
			units[1] = distanceUnits[1];
		return units;
	}
	/**
	 * Returns {value, code}, where the sixth character of the leading code picks the divisor and
	 * the integer part of value[1]. Example: "810003+04550000" gives 4550000/100000 = 45.5, which
	 * roundDms turns into 45.3. The result is null when code is absent or the number is missing or
	 * does not parse, and {0.0, 0.001} when the code is shorter than six characters.
	 */
	public static double[] parseDistanceCode(String code, String reading) {
		double[] value = {0.0,0.001};
		String[] tokens = reading.replace('*',' ').trim().split("[+-]");
		if(tokens[0].contains(code)) {
			if(tokens.length < 2) return null;
			double number;
			try {
				number = Double.parseDouble(tokens[1]);
			} catch (Exception e) {
				return null;
			} 
			if(tokens[0].length() < 6) return value;
			// the sixth character of the code selects the scale and the unit code in value[1]
			switch(tokens[0].charAt(5)) {
				case '3' :
					value[0] = number / 100000.0;
					value[0] = roundDms(value[0]);
					value[1] = 0.001;
					break;
				case '8' :
					value[0] = number / 100000.0;
					value[1] = 0.001;
					break;
				case '7' :
					value[0] = number / 10000.0;
					value[1] = 1.001;
					break;
				case '6' :
					value[0] = number / 10000.0;
					value[1] = 0.001;
					break;
				case '1' :
					value[0] = number / 1000.0;
					value[1] = 1.001;
					break;
				case '0' :
					value[0] = number / 1000.0;
					value[1] = 0.001;
					break;
				case '5' :
					value[0] = number / 100000.0;
					value[1] = 2.001;
					break;
				case '2' :
					value[0] = number / 100000.0;
					value[1] = 1.001;
					break;
				case '4' :
					value[0] = number / 100000.0;
					value[1] = 0.001;
					break;
				default : break;
			}
		} else value = null;
		return value;
	}
	/**
	 * Converts decimal degrees to packed D.MMSS, truncating seconds with a 0.01 tolerance and
	 * restoring the sign. Example: 45.5 gives 30 minutes, then "45.3000", then 45.3.
	 */
	static double roundDms(double ang) {
		int deg; int min; int sec;
		double prefix = 1.0;
		if (ang < 0.0) {
			prefix = -1.0;			
			ang = Math.abs(ang);
		}
		deg = (int) ang;
		ang = (ang - deg) * 3600.0 / 60.0;
		min = (int) ang;
		ang = (ang - min) * 60.0;
		sec = (int) (ang+0.01);
		String roundedAngle = String.format(Locale.US, "%d.%02d%02d",deg,min,sec);
		double value = 0.0;
		try {
			value = prefix*Double.parseDouble(roundedAngle);
		} catch (Exception e) {}
		return value;
	}
	/**
	 * The input is packed D.MMSS; the small additions absorb binary error, so 45.3 (stored as
	 * 45.2999…) still gives 30 minutes and 00 seconds rather than 29.
	 */
	public static String formatDms(double ang) {
		int deg; int min; int sec;
		deg = (int) ang;
		ang = ang - deg;
		ang = ang + 0.0000001;
		ang = ang * 100;
		min = (int) ang;
		ang = ang - min;
		ang = ang + 0.001; 
		sec = (int) (ang * 100);
		return String.format(Locale.US,"%d%c%02d'%02d\"",deg,0xb0,min,sec);
	}
	/**
	 * Returns true for any non-empty text that Double.parseDouble accepts, such as "1e3" or " 5 ".
	 */
	public static boolean isNumber(String newValue) {
		boolean result = false;
		if(newValue.length() > 0) {
			try {
				Double.parseDouble(newValue);
				result = true;
			} catch (Exception e) {}
		}
		return result;
	}
	/**
	 * Dots are removed, and the digits are divided by 1000 for units starting with 'm' and by
	 * 10000 otherwise. Example: "123.4567" in degrees gives 1234567/10000 = 123.4567.
	 */
	private static double parseScaled(String scaledArg, String unit) {
		double value = 0.0;
		scaledArg = scaledArg.replace(".","");
		double scale;
		if(unit.charAt(0)=='m') scale = 1000.0;
		else  scale = 10000.0;
		try {
			value = Double.parseDouble(scaledArg);
			value /= scale;
		} catch (Exception e) {}
		return value;
	}
	private static double parseScaledValue(String scaledArg) {
		double value = 0.0;
		scaledArg = scaledArg.replace(".","");
		final double scale = 1000.0;
		try {
			value = Double.parseDouble(scaledArg);
			value /= scale;
		} catch (Exception e) {}
		return value;
	}
	/**
	 * Returns an empty string for empty or unparsable input.
	 */
	public static String formatNumber(String newValue) {
		String result = "";
		if (newValue.length() > 0) {
			try {
				double value = Double.parseDouble(newValue);
				result = String.format(Locale.US, "%.4f", value);
			} catch (NumberFormatException e) {}
		}
		return result;
	}	
	/**
	 * Returns only {H, V}, and also accepts VC codes. Example: "HHD 1234567 VHD 0900000" gives
	 * {123.4567, 90.0}.
	 */
	public static double[] parseHvPair(String code) {
		double[] angles = new double[2];
		String hunitStr = angleUnits[0];
		String vunitStr = angleUnits[0];
		angles[0] = 0;
		angles[1] = 0;
		if(code.contains("HHD") || code.contains("HHC") || code.contains("HHM") || code.contains("HHG")) {
			if(code.contains("HHM")) hunitStr = angleUnits[2];
			if(code.contains("VCD") || code.contains("VCC") || code.contains("VHD") || code.contains("VHC") ||
				code.contains("VVD") || code.contains("VVC") || code.contains("VCG") || code.contains("VCM") ||
				code.contains("VHM") || code.contains("VVM") || code.contains("VHG") || code.contains("VVG")) {
				if(code.contains("VHM") || code.contains("VVM") || code.contains("VCM")) vunitStr = angleUnits[2];
				String[] codes = code.split("V");
				if(codes.length >= 2) {
					String[] numbers = codes[0].split("[ ]");
					if(numbers.length > 1) angles[0] = parseScaled(numbers[1],hunitStr);
					numbers = codes[1].split("[ ]");
					if(numbers.length > 1) angles[1] = parseScaled(numbers[1],vunitStr);
				}
			}
		}
		return angles;
	}
	/**
	 * Each space-separated word goes to parseDistanceCode, and the first non-null result is
	 * returned, so the code and its signed number must form one word.
	 */
	public static double[] parseTokens(String code, String reading) {
		double[] value = null;
		String[] tokens = reading.replace('*',' ').trim().split("[ ]");
		if(tokens.length > 0) {
			for(int i=0; i < tokens.length; i++) {
				tokens[i] = tokens[i].trim();
				if((value = parseDistanceCode(code,tokens[i])) != null) {
					return value;	
				}
			}
			return null;
		} else return null;
	}
	/**
	 * A token that does not parse stays 0, and fewer than three tokens give all zeros. Example:
	 * "12345 67890 10000" gives 12.345, 6.789 and 1.0.
	 */
	public static double[] parseXyz(String xyz) {
		double[] coords = {0.0,0.0,0.0};
		String[] tokens = xyz.split("[ ]");
		if(tokens.length >= 3) {
			try {
				coords[0] = Double.parseDouble(tokens[0]);
			} catch(Exception e) {}
			try {
				coords[1] = Double.parseDouble(tokens[1]);
			} catch(Exception e) {}
			try {
				coords[2] = Double.parseDouble(tokens[2]);
			} catch(Exception e) {}				
			coords[0] = coords[0] / 1000;			
			coords[1] = coords[1] / 10000;
			coords[2] = coords[2] / 10000;
		}
		return coords;
	}
	/**
	 * Example: packed 30.3 splits into {30, 30, ~0}, which gives 30.5 decimal degrees.
	 */
	static double dmsToDecimal(double ang) {
		double[] ds = decimalToDms(ang); 
		return ds[0]+ds[1]/60.0+ds[2]/3600.0;
	}
	/**
	 * Splits a packed D.MMSS value into degrees, minutes and fractional seconds; for example,
	 * 45.3015 gives about {45, 30, 15}.
	 */
	public static double[] decimalToDms(double ang) {
		int deg; int min;
		double[] ds = new double[3];
		deg = (int) ang;
		ang = (ang - deg) * 100;
		min = (int) ang;
		ds[0] = deg; ds[1] = min; ds[2] = (ang - min)*100.0;
		return ds;
	}
	/**
	 * The parsers index these arrays by position, and the checks elsewhere compare first letters,
	 * so the order and the distinct initials d, g and m must be kept.
	 */
	public static String[] angleUnits = {"degree","grad","mils"};
	public static String[] distanceUnits = {"meter","feet","inch"};
}
