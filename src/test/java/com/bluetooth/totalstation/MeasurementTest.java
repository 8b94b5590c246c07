package com.bluetooth.totalstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.TotalStationStandIn;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    static final String HA = "HA = 123°45'30\"\n", VA = "VA = 87°12'10\"\n";
    /**
     * The raw Leica words for the same angles, which the Leica dialog shows ahead of the formatted
     * lines.
     */
    static final String LEICA_HA = "21...4+12345300", LEICA_VA = "22...4+08712100";

    /** What each button shows for each station type, with the stand-in at its test values. */
    static String expected(int button, int brand, String link) {
        // Builds titles such as MeasHA/1.0/<brand name>/BT; button1 gives MeasHA, button3 MeasSD
        // and any other button MeasHD.
        String title = String.format("%s/1.0/%s/%s\n", button == R.id.button1 ? "MeasHA" : button == R.id.button3 ? "MeasSD" : "MeasHD",
                TotalStationStandIn.BRANDS[brand], link);
        if (button == R.id.button1) {
            // Each array is indexed by the station type constant, so its order must follow the
            // brand constants; the entry at index 0 carries a plain Measure title instead of the
            // built one.
            return new String[] { "Measure HA|" + HA + VA, title + "|" + HA + VA,
                    title + "|" + LEICA_VA + "\n" + LEICA_HA + "\n\n" + HA + VA + "\nTesting", title + "|" + HA + VA,
                    title + "|" + HA + VA + "\nTesting" }[brand];
        }
        if (button == R.id.button3) {
            return new String[] { "Measure SD|" + HA + VA + "SD = 25.432 m\n", title + "|SD = 25.432 m\nHD = 25.402 m\n",
                    title + "|31...0+00025432\n" + LEICA_VA + "\n" + LEICA_HA + "\n\n" + HA + VA + "SD = 25.432 m\n\nTesting",
                    title + "|" + HA + VA + "SD = 25.432 m\n", title + "|" + HA + VA + "SD = 25.432 m\n\nTesting" }[brand];
        }
        return new String[] { "Measure HD|" + HA + VA + "HD = 25.402 m\n", title + "|HD = 25.402 m\nVD = 1.241 m\n",
                title + "|32...0+00025402\n" + LEICA_VA + "\n" + LEICA_HA + "\n\n" + HA + VA + "HD = 25.402 m\n\nTesting",
                title + "|" + HA + VA + "SD = 25.432 m\n", title + "|" + HA + "HD = 25.402 m\nVD = 1.241 m\n\nTesting" }[brand];
    }

    static TotalStationStandIn station(int brand) {
        TotalStationStandIn station = new TotalStationStandIn(brand);
        station.setAngles(123.4530, 87.1210);
        station.setSlopeDistance(25.432);
        return station;
    }

    static void saveStation(int brand) {
        // commit writes at once, so the activity started right after reads the saved station type.
        RuntimeEnvironment.getApplication().getSharedPreferences("USBSBTTSFile", Context.MODE_PRIVATE).edit()
                .putInt("totalstation", brand).commit();
    }

    /** The app started with the station's type saved and linked to it over Bluetooth. */
    static RemoteBluetooth linked(TotalStationStandIn station, int brand) {
        saveStation(brand);
        StandInHost.pair(station);
        RemoteBluetooth activity = AppDriver.start();
        AppDriver.connectBluetooth(activity);
        AppDriver.waitFor(() -> activity.findViewById(R.id.button1).isEnabled());
        return activity;
    }

    /** Taps the button and waits for the dialog that answers it. */
    static String click(RemoteBluetooth activity, int button) {
        // The dialog shown before the tap is kept so the wait can tell by identity when a new one
        // appears, even if its text is the same.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(button).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return AppDriver.dialog();
    }

    private static void measureEachStation(int button) {
        for (int brand = 0; brand < 5; brand++) {
            assertEquals(expected(button, brand, "BT"), click(linked(station(brand), brand), button));
        }
    }

    @Test
    public void measureHaShowsTheAnglesOfEachStationType() {
        measureEachStation(R.id.button1);
    }

    @Test
    public void measureSdShowsTheSlopeDistanceOfEachStationType() {
        measureEachStation(R.id.button3);
    }

    @Test
    public void measureHdShowsTheHorizontalDistanceOfEachStationType() {
        measureEachStation(R.id.button4);
    }

    @Test
    public void aMeasurementLeavesTheScreenFreeWhileTheStationAnswers() {
        RemoteBluetooth activity = linked(station(TotalStationStandIn.SOKKIA), TotalStationStandIn.SOKKIA);
        for (int button : new int[] { R.id.button1, R.id.button3, R.id.button4 }) {
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(button).performClick();
            // Right after the tap no new dialog exists yet: the tap returns before the station's
            // answer is shown.
            assertSame(before, ShadowDialog.getLatestDialog());
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals(expected(button, TotalStationStandIn.SOKKIA, "BT"), AppDriver.dialog());
        }
    }

    /** Answers with the framing of each reply alone, its text left out. */
    static class EmptyReplies extends TotalStationStandIn {
        EmptyReplies(int brand) {
            super(brand);
        }

        @Override
        protected byte[] answer(byte[] command) {
            // Keeps only the characters from 0x00 to 0x1f, the control bytes of the framing, and
            // drops the reply's text.
            return new String(super.answer(command), StandardCharsets.ISO_8859_1).replaceAll("[^\\x00-\\x1f]", "")
                    .getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void emptyRepliesShowNoData() {
        for (int brand : new int[] { TotalStationStandIn.NIKON, TotalStationStandIn.SOKKIA, TotalStationStandIn.PENTAX }) {
            for (int button : new int[] { R.id.button1, R.id.button3, R.id.button4 }) {
                String shown = click(linked(new EmptyReplies(brand), brand), button);
                // Each shown text must end in No data, whatever title the dialog has.
                assertTrue(shown, shown.endsWith("|No data"));
            }
        }
    }

    @Test
    public void dialogsShowTheStationsUnits() {
        // Mils are shown with three decimals and grads with four; the angles are set after the
        // units, in the new unit.
        String[] angles = { "HA = 2200.125 mil\nVA = 1550.500 mil\n", "HA = 123.4530 g\nVA = 87.1210 g\n" };
        for (int brand = 0; brand < 5; brand++) {
            TotalStationStandIn station = station(brand);
            station.setUnits(TotalStationStandIn.MILS, TotalStationStandIn.METER);
            station.setAngles(2200.125, 1550.5);
            assertTrue(click(linked(station, brand), R.id.button1).contains(angles[0]));

            station = station(brand);
            station.setUnits(TotalStationStandIn.GRAD, TotalStationStandIn.FEET);
            String shown = click(linked(station, brand), R.id.button3);
            assertTrue(shown, shown.contains("SD = 25.432 ft"));
            // Nikon's slope-distance dialog carries no angle lines, as in expected.
            assertTrue(shown, brand == TotalStationStandIn.NIKON || shown.contains(angles[1]));
        }
    }

    @Test
    public void setHaChangesTheStationsHorizontalAngle() {
        // Every type but the one at index 4, which setHaOnPentaxOnlyExplains covers.
        for (int brand = 0; brand < 4; brand++) {
            RemoteBluetooth activity = linked(station(brand), brand);
            ((EditText) activity.findViewById(R.id.editText1)).setText("45.3");
            // The field's 45.3 is read as 45 degrees 30 minutes, which the next measurement shows
            // as 45°30'00".
            activity.findViewById(R.id.button2).performClick();
            String shown = click(activity, R.id.button1);
            assertTrue(shown, shown.contains("HA = 45°30'00\"\n"));
        }
    }

    @Test
    public void setHaOnPentaxOnlyExplains() {
        RemoteBluetooth activity = linked(station(TotalStationStandIn.PENTAX), TotalStationStandIn.PENTAX);
        ((EditText) activity.findViewById(R.id.editText1)).setText("45.3");
        // Pentax only gets an explaining dialog, and its angle stays at the test value.
        assertEquals("Total Station|Set the horizontal angle on the Pentax instrument itself.", click(activity, R.id.button2));
        assertTrue(click(activity, R.id.button1).contains(HA));
    }

    @Test
    public void setHaRefusesWhatIsNotANumber() {
        RemoteBluetooth activity = linked(station(TotalStationStandIn.TOPCON), TotalStationStandIn.TOPCON);
        // Both an empty field and text that is not a number are refused, and the measurement
        // afterwards is unchanged.
        for (String text : new String[] { "", "4x" }) {
            ((EditText) activity.findViewById(R.id.editText1)).setText(text);
            assertEquals("Error|Enter the horizontal angle as a number", click(activity, R.id.button2));
        }
        assertEquals(expected(R.id.button1, TotalStationStandIn.TOPCON, "BT"), click(activity, R.id.button1));
    }

    @Test
    public void withoutALinkAClickDoesNothing() {
        RemoteBluetooth activity = AppDriver.start();
        ((EditText) activity.findViewById(R.id.editText1)).setText("45.3");
        for (int button : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 }) {
            activity.findViewById(button).performClick();
        }
        // With no link, none of the four buttons opens any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStationThatDoesNotAnswerGivesNoData() {
        TotalStationStandIn station = station(TotalStationStandIn.TOPCON);
        RemoteBluetooth activity = linked(station, TotalStationStandIn.TOPCON);
        // Answering stops only after the link is up, so the connection succeeds and the
        // measurement then gets no reply.
        station.setAnswering(false);
        assertEquals("Measure HA|No data from the total station", click(activity, R.id.button1));
    }
}
