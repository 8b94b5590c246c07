// Stand-in for the surveying total station, a device: it holds its angles, slope distance and
// units, reads the commands that the app sends for its brand on plain byte streams and writes
// answers computed from those values, framed as that brand's link frames them.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class TotalStationStandIn {

    public static final String[] BRANDS = { "Topcon", "Nikon", "Leica", "Sokkia", "Pentax" };
    public static final int TOPCON = 0, NIKON = 1, LEICA = 2, SOKKIA = 3, PENTAX = 4;
    public static final int DEGREE = 0, GRAD = 1, MILS = 2;
    public static final int METER = 0, FEET = 1;

    private static final int SOH = 1, STX = 2, ETX = 3, EOT = 4, ACK = 6, LF = 10, NAK = 0x15;

    private final int brand;
    /** Horizontal and zenith angle in the angle unit, degrees packed D.MMSS. */
    private double ha, va = 90;
    /** Slope distance in the distance unit. */
    private double sd;
    private int angleUnit = DEGREE, distanceUnit = METER;
    private boolean answering = true;
    /** Topcon: the output mode that the last Z command chose, sent on C. */
    private String topconMode = "Z10";

    public TotalStationStandIn(int brand) {
        this.brand = brand;
    }

    public String getName() {
        return BRANDS[brand] + " stand-in";
    }

    public void setAngles(double ha, double va) {
        this.ha = ha;
        this.va = va;
    }

    public void setSlopeDistance(double sd) {
        this.sd = sd;
    }

    public void setUnits(int angleUnit, int distanceUnit) {
        this.angleUnit = angleUnit;
        this.distanceUnit = distanceUnit;
    }

    /** A station that does not answer reads the commands and writes nothing back. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Answers the app until its stream ends or fails. */
    public void serve(InputStream fromApp, OutputStream toApp) {
        try {
            byte[] command;
            while ((command = readCommand(fromApp)) != null) {
                byte[] answer = answer(command);
                if (answering && answer.length > 0) {
                    toApp.write(answer);
                    toApp.flush();
                }
            }
        } catch (IOException e) {
            // the link is closed
        }
    }

    /** One command as the brand frames it: Topcon up to ETX, Pentax one byte, the others one line. */
    private byte[] readCommand(InputStream in) throws IOException {
        ByteArrayOutputStream command = new ByteArrayOutputStream();
        int end = brand == TOPCON ? ETX : LF;
        int c;
        while ((c = in.read()) >= 0) {
            command.write(c);
            if (brand == PENTAX || c == end) return command.toByteArray();
        }
        return null;
    }

    protected byte[] answer(byte[] frame) {
        String text = new String(frame, 0, frame.length, StandardCharsets.ISO_8859_1);
        switch (brand) {
            case TOPCON: return topcon(text);
            case NIKON: return nikon(text);
            case LEICA: return bytes(leica(text.trim()));
            case SOKKIA: return bytes(sokkia(text.replace("\r\n", "")));
            default: return bytes(pentax(text));
        }
    }

    /** Body, XOR checksum as three digits, ETX; answered by ACK "006" ETX, or NAK "021" ETX. */
    private byte[] topcon(String frame) {
        String body = frame.substring(0, Math.max(0, frame.length() - 4));
        int sum = 0;
        for (char c : body.toCharArray()) sum ^= c;
        if (!frame.equals(body + String.format(Locale.US, "%03d", sum) + (char) ETX)) {
            return bytes((char) NAK + "021" + (char) ETX);
        }
        String reply = "";
        if (body.startsWith("Z")) {
            topconMode = body;
        } else if (body.startsWith("J+")) {
            ha = digits(body) / 1e4;
        } else if (body.equals("C")) {
            String angles = topconAngle(va) + "+" + topconAngle(ha) + unitLetter("dgm", angleUnit);
            String distances = topconDistance(sd) + unitLetter("mf", distanceUnit);
            if (topconMode.equals("Z10")) {
                reply = "<" + topconAngle(va) + "+" + topconAngle(ha) + "+" + unitLetter("dgm", angleUnit);
            } else if (topconMode.equals("Z34")) {
                reply = "?+" + distances + angles + topconDistance(vd()) + "+" + topconDistance(hd());
            } else {
                reply = "R+" + topconDistance(hd()) + unitLetter("mf", distanceUnit) + angles + topconDistance(vd())
                        + "+" + topconDistance(sd);
            }
            reply += (char) ETX;
        }
        return bytes((char) ACK + "006" + (char) ETX + reply);
    }

    /** SOH "CT" STX payload ETX sum EOT CR LF; answered by ACK EOT, then STX reply ETX. */
    private byte[] nikon(String frame) {
        int stx = frame.indexOf(STX), etx = frame.indexOf(ETX);
        if (stx < 0 || etx < stx) return new byte[0];
        int sum = 0;
        for (char c : frame.substring(1, etx + 1).toCharArray()) sum += c;
        if (frame.charAt(etx + 1) != sum % 64 + 32) return bytes("" + (char) NAK + (char) EOT);
        String payload = frame.substring(stx + 1, etx), reply;
        boolean mils = angleUnit == MILS, feet = distanceUnit == FEET;
        if (payload.startsWith("!HAN")) {
            ha = digits(payload) / 1e4;
            reply = null;
        } else if (payload.equals("?HAN")) {
            reply = String.format(Locale.US, "HA:%08d", Math.round(ha * (mils ? 1e4 : 1e5)));
        } else if (payload.equals("?VAN")) {
            reply = String.format(Locale.US, "VA:%08d", Math.round(va * (mils ? 1e4 : 1e5)));
        } else if (payload.equals("?CND")) {
            reply = "CND:0000000000" + unitLetter("MF", distanceUnit) + unitLetter("DGM", angleUnit);
        } else if (payload.equals("?SDS") || payload.equals("?HDS") || payload.equals("?VDS")) {
            double value = payload.charAt(1) == 'S' ? sd : payload.charAt(1) == 'H' ? hd() : vd();
            reply = String.format(Locale.US, "%sD:%08d", payload.charAt(1), Math.round(Math.abs(value) * (feet ? 1e3 : 1e4)));
        } else {
            reply = payload.substring(1);
        }
        return bytes("" + (char) ACK + (char) EOT + (reply == null ? "" : (char) STX + reply + (char) ETX));
    }

    /** GSI words: word index, "...", unit digit, sign, digits. */
    private String leica(String line) {
        if (line.startsWith("PUT/21")) {
            ha = digits(line.substring(line.indexOf('+'))) / gsiScale(line.charAt(9));
            return "";
        }
        if (!line.startsWith("GET/M/WI")) return "";
        String word = line.substring(8);
        char unit = word.startsWith("2") ? "425".charAt(angleUnit) : "01".charAt(distanceUnit);
        double value = word.equals("21") ? ha : word.equals("22") ? va : word.equals("31") ? sd : hd();
        return String.format(Locale.US, "%s...%c+%08d\r\n", word, unit, Math.round(value * gsiScale(unit)));
    }

    private static double gsiScale(char unit) {
        return unit == '0' || unit == '1' ? 1e3 : 1e5;
    }

    /** B: the units; 0x00 and 0x11: slope distance, zenith and horizontal angle; /Dc sets HA. */
    private String sokkia(String line) {
        if (line.equals("B")) {
            return "B " + distanceUnit + ",0,0,0," + angleUnit + "\r\n";
        } else if (line.equals("\0") || line.equals("\u0011")) {
            return String.format(Locale.US, "%08d %07d %07d\r\n", Math.round(sd * 1e3), Math.round(va * 1e4), Math.round(ha * 1e4));
        } else if (line.startsWith("/Dc ")) {
            ha = Double.parseDouble(line.substring(4, line.indexOf(',')));
        }
        return "";
    }

    /** e: the angles; a: the angles and slope distance; b: HA, HD and VD. */
    private String pentax(String command) {
        String unit = unitLetter("DGM", angleUnit), distance = unitLetter("MF", distanceUnit);
        String format = angleUnit == MILS ? "%.3f" : "%.4f";
        String angles = String.format(Locale.US, "HH%s " + format + " VH%s " + format, unit, ha, unit, va);
        if (command.equals("e")) return angles + "\r\n";
        if (command.equals("a")) return String.format(Locale.US, "%s SL%s %.3f\r\n", angles, distance, sd);
        if (command.equals("b")) {
            return String.format(Locale.US, "HH%s " + format + " HO%s %.3f VE%s %.3f\r\n", unit, ha, distance, hd(), distance, Math.abs(vd()));
        }
        return "";
    }

    private String topconAngle(double angle) {
        return String.format(Locale.US, "%07d", Math.round(angle * (angleUnit == MILS ? 1e3 : 1e4)));
    }

    private static String topconDistance(double distance) {
        return String.format(Locale.US, "%07d", Math.round(Math.abs(distance) * 1e3));
    }

    private static String unitLetter(String letters, int unit) {
        return letters.substring(unit, unit + 1);
    }

    /** The digits of a command as a number, signs and letters left out. */
    private static double digits(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9]", ""));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private double zenithRadians() {
        if (angleUnit == GRAD) return va / 200 * Math.PI;
        if (angleUnit == MILS) return va / 3200 * Math.PI;
        int degrees = (int) va;
        double minutes = (va - degrees) * 100 + 1e-9;
        double seconds = (minutes - (int) minutes) * 100;
        return Math.toRadians(degrees + (int) minutes / 60.0 + seconds / 3600);
    }

    private double hd() {
        return sd * Math.sin(zenithRadians());
    }

    private double vd() {
        return sd * Math.cos(zenithRadians());
    }
}
