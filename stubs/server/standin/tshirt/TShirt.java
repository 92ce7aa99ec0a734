/*
 * Stand-in for the T-shirt, a Bluetooth LE device that is not rebuilt: it plays the device over
 * Robolectric's Bluetooth shadows, in the process of the app under test (main looper).
 *
 * - advertise(): turns the phone's Bluetooth on and makes the T-shirt visible to BLE scans under a
 *   name the app's scan keeps ("B031 ..."), with the given address; a scan that is running gets
 *   it at once, later scans when they start.
 * - A connectGatt to it is answered: the link comes up, the services are discovered (ECG service
 *   0xfff0 with its command characteristic 0xfff6 and its notify characteristic 0xfff7, standard
 *   heart rate service 0x180d with 0x2a37).
 * - Commands the app writes to 0xfff6 (16 bytes, last byte = low byte of the sum of bytes 0..14)
 *   are kept (commands()) and acted on; others are ignored. State: 0x14 reading on/off, 0x11 heart
 *   rate on/off, 0x16 ECG on/off, 0x09/0x0A real-time steps on/off, 0x01 clock, 0x02 personal
 *   data. Queries are answered on 0xfff7 with a 16-byte packet of the same code: 0x07 step count
 *   (32-bit little-endian), 0x41 clock (BCD), 0x27 firmware version (ASCII), 0x22 MAC address,
 *   0x42 personal data.
 * - Values a run gives it are notified only while the app has turned on the notifications and the
 *   matching reading: heartRate(bpm) on 0x2a37 (flags 0, 8-bit value), ecg(samples) on 0xfff7 as
 *   0x16 packets of nine signed 16-bit samples (20 bytes), rrInterval(ms) as a 0x17 packet,
 *   steps(total) as a 0x09 packet while real-time data is on (and kept for 0x07 queries).
 * - dropLink() ends the link cleanly, failLink(status) breaks it with a GATT error.
 */
package standin.tshirt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class TShirt {

    public static final String NAME = "B031 0001";
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    private static final UUID ECG_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID COMMAND = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    private static final UUID ANSWER = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");
    private static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    private static final UUID HEART_RATE = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String name;
    private final String address;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGattService ecgService = new BluetoothGattService(ECG_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService heartRateService = new BluetoothGattService(HEART_RATE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic answer = notifying(ANSWER);
    private final BluetoothGattCharacteristic heartRate = notifying(HEART_RATE);
    private final List<byte[]> commands = new ArrayList<>();

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean linked;
    private int links;
    private boolean readingOn;
    private boolean heartRateOn;
    private boolean ecgOn;
    private boolean realTimeOn;
    private int steps;
    private String firmware = "1.0.6";
    private byte[] clock;
    private final byte[] personalData = new byte[5];

    private TShirt(String name, String address) {
        this.name = name;
        this.address = address;
        ecgService.addCharacteristic(command);
        ecgService.addCharacteristic(answer);
        heartRateService.addCharacteristic(heartRate);
    }

    public static TShirt advertise() {
        return advertise(NAME, ADDRESS);
    }

    /** Makes a T-shirt with this name and address (upper-case hex) visible to BLE scans. */
    public static TShirt advertise(String name, String address) {
        TShirt tShirt = new TShirt(name, address);
        tShirt.startAdvertising();
        return tShirt;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private void startAdvertising() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGatt);

        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = new byte[3 + 2 + nameBytes.length];
        advertisement[0] = 2;    // flags: LE general discoverable, no BR/EDR
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1);    // complete local name
        advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -55,
                SystemClock.elapsedRealtimeNanos());

        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
        shadowScanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowScanner.getActiveScans())) {
            if (scan.scanCallback() == null) continue;
            boolean matches = scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters()) matches |= filter.matches(result);
            if (matches) scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** A connectGatt to the T-shirt: its answers go through Link; the link comes up shortly. */
    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        gatt = newGatt;
        linked = false;
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Link(newGatt, app));
        shadowGatt.addDiscoverableService(ecgService);
        shadowGatt.addDiscoverableService(heartRateService);
        shadowGatt.allowCharacteristicNotification(answer);
        shadowGatt.allowCharacteristicNotification(heartRate);
        main.post(() -> {
            if (gatt == newGatt && !shadowGatt.isClosed()) shadowGatt.notifyConnection(address);
        });
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    /** What the QR code on the T-shirt holds. */
    public String qrPayload() {
        return "{\"name\":\"" + name + "\",\"address\":\"" + address + "\"}";
    }

    public boolean isLinked() {
        return linked;
    }

    /** How many times the link came up. */
    public int links() {
        return links;
    }

    /** Every packet the app wrote to the command characteristic, oldest first. */
    public List<byte[]> commands() {
        return new ArrayList<>(commands);
    }

    public boolean isReadingOn() {
        return readingOn;
    }

    public boolean isHeartRateOn() {
        return heartRateOn;
    }

    public boolean isEcgOn() {
        return ecgOn;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    /** Notifies a heart rate; false when the app has not turned it on. */
    public boolean heartRate(int bpm) {
        if (!readingOn || !heartRateOn) return false;
        return send(heartRate, new byte[] {0, (byte) bpm});
    }

    /** Notifies ECG samples (microvolts), nine to a packet; false when the app has not turned ECG on. */
    public boolean ecg(int... samples) {
        if (samples.length % 9 != 0) throw new IllegalArgumentException("ECG samples go nine to a packet");
        if (!readingOn || !ecgOn) return false;
        boolean sent = true;
        for (int i = 0; i < samples.length; i += 9) {
            byte[] packet = new byte[20];
            packet[0] = 0x16;
            for (int j = 0; j < 9; j++) {
                packet[1 + 2 * j] = (byte) samples[i + j];
                packet[2 + 2 * j] = (byte) (samples[i + j] >> 8);
            }
            packet[19] = checksum(packet, 19);
            sent &= send(answer, packet);
        }
        return sent;
    }

    /** Notifies an RR interval in milliseconds; false when the app has not turned ECG on. */
    public boolean rrInterval(int milliseconds) {
        if (!readingOn || !ecgOn) return false;
        return send(answer, packet(0x17, (byte) milliseconds, (byte) (milliseconds >> 8)));
    }

    /** Sets the day's step count; notifies it while real-time data is on (true when sent). */
    public boolean steps(int total) {
        steps = total;
        if (!realTimeOn) return false;
        return send(answer, packet(0x09, littleEndian(total)));
    }

    /** Ends the link cleanly, as when the T-shirt is switched off. */
    public void dropLink() {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.notifyDisconnection(address);
    }

    /** Breaks the link with a GATT error status (e.g. 133). */
    public void failLink(int status) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.getGattCallback().onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED);
    }

    private boolean send(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!linked || !Arrays.equals(characteristic.getDescriptor(CCCD).getValue(),
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return false;
        BluetoothGatt to = gatt;
        BluetoothGattCallback callback = app;
        main.post(() -> {
            if (gatt != to || !linked) return;
            characteristic.setValue(value);
            callback.onCharacteristicChanged(to, characteristic);
        });
        return true;
    }

    private void onCommand(byte[] value) {
        commands.add(value);
        if (value.length != 16 || checksum(value, 15) != value[15]) return;
        boolean on = value[1] == 1;
        switch (value[0] & 0xFF) {
            case 0x01: clock = Arrays.copyOfRange(value, 1, 7); break;
            case 0x02: System.arraycopy(value, 1, personalData, 0, 5); break;
            case 0x14: readingOn = on; break;
            case 0x11: heartRateOn = on; break;
            case 0x16: ecgOn = on; break;
            case 0x09: realTimeOn = true; break;
            case 0x0A: realTimeOn = false; break;
            case 0x2E: readingOn = heartRateOn = ecgOn = realTimeOn = false; break;
            case 0x07: send(answer, packet(0x07, littleEndian(steps))); break;
            case 0x41: send(answer, packet(0x41, clock != null ? clock : now())); break;
            case 0x27: send(answer, packet(0x27, firmware.getBytes(StandardCharsets.US_ASCII))); break;
            case 0x22: send(answer, packet(0x22, macBytes())); break;
            case 0x42: send(answer, packet(0x42, personalData)); break;
            default: break;
        }
    }

    private static byte[] packet(int code, byte... payload) {
        byte[] packet = new byte[16];
        packet[0] = (byte) code;
        System.arraycopy(payload, 0, packet, 1, Math.min(payload.length, 14));
        packet[15] = checksum(packet, 15);
        return packet;
    }

    private static byte checksum(byte[] packet, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) sum += packet[i];
        return (byte) sum;
    }

    private static byte[] littleEndian(int value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    private byte[] macBytes() {
        String[] parts = address.split(":");
        byte[] mac = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) mac[i] = (byte) Integer.parseInt(parts[i], 16);
        return mac;
    }

    private static byte[] now() {
        Calendar calendar = Calendar.getInstance();
        int[] fields = {calendar.get(Calendar.YEAR) % 100, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
        byte[] bcd = new byte[6];
        for (int i = 0; i < 6; i++) bcd[i] = (byte) ((fields[i] / 10) << 4 | fields[i] % 10);
        return bcd;
    }

    /**
     * Stands between the shadow gatt and the app's callback: sees the app's writes and the link
     * state, and hands every callback on later on the main looper (as the system does, and never
     * after the gatt is closed).
     */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt own;
        private final BluetoothGattCallback to;

        Link(BluetoothGatt own, BluetoothGattCallback to) {
            this.own = own;
            this.to = to;
        }

        private void later(Runnable callback) {
            main.post(() -> {
                if (!((ShadowBluetoothGatt) Shadow.extract(own)).isClosed()) callback.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (own == gatt) {
                boolean up = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
                if (up && !linked) links++;
                linked = up;
                if (!up) {
                    answer.getDescriptor(CCCD).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    heartRate.getDescriptor(CCCD).setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
            }
            later(() -> to.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            later(() -> to.onCharacteristicWrite(g, characteristic, status));
            if (own == gatt && linked && characteristic.getUuid().equals(COMMAND)) onCommand(value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            later(() -> to.onCharacteristicRead(g, characteristic, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            later(() -> to.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            later(() -> to.onMtuChanged(g, mtu, status));
        }
    }
}
