/*
 * Runs a Bluetooth LE unlock handshake. Given devices with three pin values each, it scans until a
 * listed address is seen, connects over GATT, enables notifications and exchanges commands until
 * the device returns a verdict on the pins. One int state and its timestamp are shared by the GATT
 * callbacks, the delayed runnables and a watchdog thread started by init, which enforces timeouts
 * and tears connections down. Each outcome reaches onStateChanged as a RESULT_ code through a
 * Handler. init must succeed before scanDevices or setDoorList can scan.
 */
package tw.solvetro.android.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint({ "DefaultLocale", "HandlerLeak", "NewApi" })
public class BluetoothControl {

	// A candidate device: its address is matched case-insensitively against scan results, and its
	// three pins are sent as text when the device replies with "#11#".
	public static class BleDeviceEntry {
		public String address;
		public int pinFirst, pinSecond, pinThird;
	}

	// 门禁设备描述：地址与三段校验参数（依次对应BleDeviceEntry的三段密码）
	public static class DoorDevice {
		public String address;
		public int type;
		public int flag;
		public int code;
	}

	// 错误码定义
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_SCAN_TIMEOUT = -1;
	public static final int RESULT_CONNECT_TIMEOUT = -2;
	public static final int RESULT_VERIFY_FAILED = -3;
	public static final int RESULT_DISCONNECTED = -4;
	public static final int RESULT_SERVICE_ERROR = -5;
	public static final int RESULT_CONNECTING = 1;

	protected static final String logTag = "";

	private static UUID notifyDescriptorUuid() { return UUID.fromString(""); }
	private static UUID serviceUuid() { return UUID.fromString(""); }

	private static String[] saltKeys = { "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", };
	
	// 内部状态定义
	private static final int STATE_IDLE = 0;
	private static final int STATE_SCANNING = 1;
	private static final int STATE_CONNECTING = 2;
	// VERIFYING also marks a finished attempt: success, failure and every timeout set it, and the
	// watchdog then stops scanning and disconnects.
	private static final int STATE_VERIFYING = 3;
	private static final int STATE_DISCONNECTING = 4;
	
	// 蓝牙相关对象
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt gatt;
	protected Context context = null;
	
	// 当前状态与超时控制
	private int state = STATE_IDLE;
	// Records when the state last changed; the watchdog measures the scan, connect and disconnect
	// timeouts from this value.
	private long stateTimestamp = 0; 

	// 待匹配的设备地址列表
	private List<BleDeviceEntry> devices = null;
	private int selectedIndex = 0;

	// 状态改变事件处理对象与子类实现的方法
	private Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The no-argument Handler uses the looper of the thread that built this object, so
			// onStateChanged runs on that thread even for codes sent from the watchdog thread.
			onStateChanged(msg.what);
		}
	};

	public void onStateChanged(int code) {
		return;
	}

	// 传入参数的延时执行管理对象
	private Handler delayHandler = new Handler();

	// 发送一条字符串命令
	private void sendInitialCommand() {
		writeData("".getBytes());
	}

	// A reply starting with "#11#" triggers the pin write and then a hash of the text after the
	// prefix. A reply starting with "#21#" carries the verdict, and any other text is ignored.
	private void onDataReceived(byte[] data) {
		String text = new String(data);
		if (text.startsWith("#11#")) {
			BleDeviceEntry device = devices.get(selectedIndex);
			String pinCode = "" + device.pinFirst + "" + device.pinSecond + ""
					+ device.pinThird + "";
			writeData(pinCode.getBytes());
			// 延时一段时间，继续检测门锁匹配返回
			final String salt = text.substring(4);
			delayHandler.postDelayed(new Runnable() {
				public void run() {
					// 密码加密传输
					writeData(hashWithSalt(salt));
				}
			}, 200);
			return;
		}

		if (text.startsWith("#21#")) {
			// Only an exact "0" counts as a match: "#21#0" succeeds, while "#21#1" or "#21#00"
			// fails. Both paths set VERIFYING, so the watchdog disconnects on its next pass.
			if (text.substring(4).equals("0")) {
				// 密码匹配
				state = STATE_VERIFYING;
				eventHandler.sendEmptyMessage(RESULT_SUCCESS);
				return;
			}
			
			state = STATE_VERIFYING;
			eventHandler.sendEmptyMessage(RESULT_VERIFY_FAILED);
		}
	}

	private void onDeviceFound(final String address, int deviceRssi) {
		// Drops results when no list was given or the scan has already ended, such as callbacks
		// that arrive after stopScan.
		if (devices == null || state != STATE_SCANNING) {
			return;
		}

		// 遍历设备列表，检测是否匹配，匹配后立即进行停止扫描，并执行连接
		boolean matched = false;
		for (int i = 0; i < devices.size(); i++) {
			BleDeviceEntry device = devices.get(i);
			if (device.address.equalsIgnoreCase(address)) {
				matched = true;
				selectedIndex = i;
				break;
			}
		}

		if (!matched) {
			return;
		}

		// 刷新扫描状态
		stopScan();
		// Resetting the timestamp while the state is still SCANNING keeps the 5 s scan timeout
		// from firing during the 300 ms before connect sets CONNECTING.
		stateTimestamp = System.currentTimeMillis();
		
		// 执行连接操作
		delayHandler.postDelayed(new Runnable() {
			public void run() {
				connect(address);
			}
		}, 300);
	}

	protected boolean connect(String address) {
		// CONNECTING is set before the checks, so after a false return a running watchdog reports
		// RESULT_CONNECT_TIMEOUT once about 6 s have passed.
		state = STATE_CONNECTING;
		stateTimestamp = System.currentTimeMillis();

		if (bluetoothAdapter == null || address == null) {
			Log.w(logTag,
					"BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		if (gatt != null) {
			gatt.close();
			gatt = null;
		}

		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			Log.w(logTag, "Device not found.  Unable to connect.");
			return false;
		}

		// Passing autoConnect as false requests a direct connection; the result arrives in
		// onConnectionStateChange.
		gatt = device.connectGatt(context, false, gattCallback);
		Log.i(logTag, "Trying to create a new connection.");
		eventHandler.sendEmptyMessage(RESULT_CONNECTING);
		return true;
	}

	// With a live client, the watchdog waits about 1 s in DISCONNECTING for the callback and then
	// closes the client itself; with no client, the state drops straight to IDLE.
	private void disconnect() {
		if (gatt != null) {
			gatt.disconnect();
			state = STATE_DISCONNECTING;
			stateTimestamp = System.currentTimeMillis();
			return;
		}

		state = STATE_IDLE;
	}

	// Enables only the first notifying characteristic of the service, both locally and by writing
	// the enable value to its descriptor, so that replies reach onCharacteristicChanged.
	private void enableNotifications() {
		if (gatt == null) {
			return;
		}

		BluetoothGattService service = gatt.getService(serviceUuid());
		if (service == null) {
			Log.e(logTag, "enableTXNotification SERVICE_UUID err: "
					+ serviceUuid());
			return;
		}

		for (BluetoothGattCharacteristic characteristic : service
				.getCharacteristics()) {
			if ((characteristic.getProperties()
					& BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0) {
				continue;
			}

			gatt.setCharacteristicNotification(characteristic, true);
			// 选中一个通知属性特征，查找其下的“启用通知”描述，并设置为启用通知状态
			BluetoothGattDescriptor descriptor = characteristic
					.getDescriptor(notifyDescriptorUuid());
			descriptor
					.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
			return;
		}
	}

	// Writes to the first writable characteristic. Returns false when not connected, when the
	// service is missing or when no characteristic is writable; otherwise returns whether the
	// write was started.
	private boolean writeData(byte[] data) {
		if (gatt == null) {
			return false;
		}

		BluetoothGattService service = gatt.getService(serviceUuid());
		if (service == null) {
			Log.e(logTag, "writeCharacteristic SERVICE_UUID err: "
					+ serviceUuid());
			return false;
		}

		// 遍历子属性，找到第一个可写入的特征属性
		for (BluetoothGattCharacteristic characteristic : service
				.getCharacteristics()) {
			if ((characteristic.getProperties()
					& BluetoothGattCharacteristic.PROPERTY_WRITE) <= 0) {
				continue;
			}

			characteristic.setValue(data);
			boolean result = gatt.writeCharacteristic(characteristic);
			return result;
		}
		
		return false;
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

		private Handler callbackHandler = new Handler();
		
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {

			// 检测是否连接成功
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i(logTag, "Connected to GATT server.");
				BluetoothControl.this.gatt.discoverServices();
			} else {
				Log.i(logTag, "Disconnected from GATT server.");
				
				if (BluetoothControl.this.gatt != null) {
					BluetoothControl.this.gatt.close();
					BluetoothControl.this.gatt = null;
				}
				
				// Only an unrequested drop is reported. A disconnect started by disconnect()
				// leaves the state in DISCONNECTING, so it ends silently in IDLE.
				if (state != STATE_IDLE && state != STATE_DISCONNECTING) {
					eventHandler.sendEmptyMessage(RESULT_DISCONNECTED);
				}
				state = STATE_IDLE;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			Log.i(logTag, "onServicesDiscovered: " + status);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				enableNotifications();
				
				//待特征完全写入后在发送举手命令
				callbackHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						sendInitialCommand();
					}
				}, 100);
				return;
			}

			// A failed discovery ends the attempt with RESULT_SERVICE_ERROR unless the state is
			// already idle.
			if (state != STATE_IDLE) {
				state = STATE_VERIFYING;
				eventHandler.sendEmptyMessage(RESULT_SERVICE_ERROR);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {

			if (status == BluetoothGatt.GATT_SUCCESS) {
				byte[] value = characteristic.getValue();
				onDataReceived(value);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {

			byte[] value = characteristic.getValue();
			onDataReceived(value);
		}
	};

	// 定时扫描检测，与超时检测
	private class ScanWatchdog implements Runnable {
		/**
		 * Polls once a second and never exits, so timeouts fire up to a second late: a scan begun
		 * at t=0 is reported at the first check after 5000 ms.
		 */
		public void run() {
			while (true) {
				if (state == STATE_SCANNING) {
					long diff = Math.abs(System.currentTimeMillis()
							- stateTimestamp);

					if (diff > 5000) {
						state = STATE_VERIFYING;
						eventHandler.sendEmptyMessage(RESULT_SCAN_TIMEOUT);
					}
				}

				if (state == STATE_CONNECTING) {
					long diff = Math.abs(System.currentTimeMillis()
							- stateTimestamp);

					if (diff > 6000) {
						state = STATE_VERIFYING;
						eventHandler.sendEmptyMessage(RESULT_CONNECT_TIMEOUT);
					}
				}
				
				// This check runs in the same pass as the timeouts, so a timeout leads straight to
				// stopScan and disconnect.
				if (state == STATE_VERIFYING) {
					stopScan();
					disconnect();
				} else if (state == STATE_DISCONNECTING) {
					long diff = Math.abs(System.currentTimeMillis()
							- stateTimestamp);
					// Closes a client that the disconnect callback has not cleared within 1 s and
					// returns to IDLE, which lets scanDevices start again.
					if (diff > 1000) {
						if (gatt != null) {
							gatt.close();
							gatt = null;
						}
						
						state = STATE_IDLE;
					}
				}
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	};

	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			onDeviceFound(device.getAddress(), rssi);
		}
	};

	private boolean scanning = false;

	private void startScan() {
		if (bluetoothAdapter == null || scanning) {
			return;
		}

		scanning = true;
		bluetoothAdapter.startLeScan(scanCallback);
	}

	private void stopScan() {
		if (bluetoothAdapter != null && this.scanning) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}

		scanning = false;
	}

	// Feeds the digest three times: first the text, then a randomly picked saltKeys entry, then
	// the text XORed byte by byte with that same entry, which must be at least as long as the
	// text. Returns null when the algorithm is unavailable.
	private byte[] hashWithSalt(String plainString) {
		byte[] digest = null;

		try {
			// 原始数据求摘要
			byte[] dataBytes = plainString.getBytes();
			MessageDigest md = MessageDigest.getInstance("");
			md.update(dataBytes);

			// 混淆密钥
			SecureRandom random = new SecureRandom();
			int randomIndex = random.nextInt(saltKeys.length);
			md.update(saltKeys[randomIndex].getBytes());

			// 混淆数据进行异或处理
			byte[] saltBytes = saltKeys[randomIndex].getBytes();
			byte[] maskedBytes = new byte[dataBytes.length];
			for (int i = 0; i < dataBytes.length; i++) {
				maskedBytes[i] = (byte) (dataBytes[i] ^ saltBytes[i]);
			}
			md.update(maskedBytes);

			digest = md.digest();
		} catch (NoSuchAlgorithmException e) {
		}

		return digest;
	}

	// ***********************************************************************************************
	// 以下为外部操作接口

	// 是否已经初始化
	private boolean initialized = false;

	// 外部初始化操作接口
	public boolean init(Context context) {
		// Repeated calls return true at once.
		if (initialized) {
			return true;
		}

		initialized = true;
		this.context = context;

		// Get a reference to BluetoothAdapter through BluetoothManager.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) this.context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(logTag, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		this.bluetoothAdapter = bluetoothManager.getAdapter();
		if (this.bluetoothAdapter == null) {
			Log.e(logTag, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		// The watchdog is started only when setup succeeds, and its loop never exits.
		ScanWatchdog watchdog = new ScanWatchdog();
		(new Thread(watchdog)).start();
		return true;
	}

	// 外部扫描操作接口
	public boolean scanDevices(List<BleDeviceEntry> devices) {
		// Allows one attempt at a time: returns false unless the state is IDLE, including while
		// the previous attempt is still disconnecting.
		if (state != STATE_IDLE) {
			return false;
		}

		state = STATE_SCANNING;
		stateTimestamp = System.currentTimeMillis();
		this.devices = devices;
		startScan();
		return true;
	}

	// 外部设置门禁列表接口：转换为待匹配设备列表并开始扫描
	public void setDoorList(List<DoorDevice> doorList) {
		List<BleDeviceEntry> entries = new ArrayList<BleDeviceEntry>();
		// Maps type, flag and code onto the three pins. The return value of scanDevices is
		// ignored, so the list is dropped if an attempt is already running.
		for (DoorDevice door : doorList) {
			BleDeviceEntry entry = new BleDeviceEntry();
			entry.address = door.address;
			entry.pinFirst = door.type;
			entry.pinSecond = door.flag;
			entry.pinThird = door.code;
			entries.add(entry);
		}
		scanDevices(entries);
	}

	// 外部状态检查接口
	public boolean isBluetoothEnabled() {
		if (bluetoothAdapter == null) {
			return false;
		}

		return bluetoothAdapter.isEnabled();
	}
}
