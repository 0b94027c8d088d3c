/*
 * Builds outgoing frames and checks incoming ones with one shared one-byte additive checksum, so
 * frames built here pass verifyChecksum. Lock and check frames carry 4 random bytes taken from one
 * shared SecureRandom.
 */
package com.ixnotia.app.riding.device;

import java.security.SecureRandom;

/**
 * 单车蓝牙数据帧。帧格式（与 BluetoothLeService 读取的一致）：第 1 个字节为帧类型，中间为数据，
 * 最后 1 个字节为校验和（前面所有字节之和的低 8 位）。单车发来的帧：0x23 骑行数据（速度、心率），
 * 0x26 校验应答；发给单车的帧：0x21 锁定数据（类型 1）、0x22 设置阻力、0x25 设备校验（类型 3），
 * 锁定和校验帧带 4 个随机字节。
 */
public class PacketBuilder {
    public static final byte TYPE_LOCK = 0x21;
    public static final byte TYPE_DRAG = 0x22;
    public static final byte TYPE_CHECK = 0x25;
    /** 阻力档位范围 0-20 */
    public static final int MAX_DRAG = 20;
    private static final int RANDOM_LENGTH = 4;

    private static final SecureRandom random = new SecureRandom();

    /**
     * 校验前 len 个字节组成的帧：至少有类型和校验和两个字节，且最后一个字节等于前面字节之和的低 8 位。
     */
    public static boolean verifyChecksum(byte[] data, int len) {
        if (data == null || len < 2 || len > data.length) {
            return false;
        }
        // Sums every byte except the last and compares the result with the last byte. For example,
        // {0x22, 0x14, 0x36} passes because 0x22 + 0x14 = 0x36.
        return data[len - 1] == checksum(data, len - 1);
    }

    /**
     * 设置阻力的帧，阻力限制在 0-20。
     */
    public static byte[] buildPacketWithValue(int drag) {
        // Out-of-range values are clamped rather than rejected: 25 becomes 20 and -3 becomes 0. A
        // drag of 25 therefore gives the frame {0x22, 0x14, 0x36}.
        int value = Math.max(0, Math.min(MAX_DRAG, drag));
        return build(TYPE_DRAG, new byte[]{(byte) value});
    }

    /**
     * 锁定数据的帧（开始骑行后单车才上报骑行数据）。
     */
    public static byte[] buildRandomPacketType1() {
        return build(TYPE_LOCK, randomBytes());
    }

    /**
     * 设备校验的帧，单车以 0x26 帧应答。
     */
    public static byte[] buildRandomPacketType3() {
        return build(TYPE_CHECK, randomBytes());
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[RANDOM_LENGTH];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] build(byte type, byte[] payload) {
        // The frame is two bytes longer than the payload, one for the type and one for the
        // checksum: 3 bytes for drag frames and 6 for random frames.
        byte[] packet = new byte[payload.length + 2];
        packet[0] = type;
        System.arraycopy(payload, 0, packet, 1, payload.length);
        packet[packet.length - 1] = checksum(packet, packet.length - 1);
        return packet;
    }

    private static byte checksum(byte[] data, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++) {
            // Each byte is read as 0 to 255. Casting the total to byte keeps its low 8 bits, so
            // 0xF0 + 0x20 = 0x110 gives 0x10.
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
