/*
 * Gets the current UTC time from a time server in one SNTP exchange. requestTime sends a 48-byte
 * client packet stamped with the local clock and reads the answer into the same buffer. It checks
 * the answer, then stores the estimated server time together with the elapsed-realtime tick count
 * at which the answer arrived. getNtpTime adds the ticks that have passed since then, so its value
 * means something only after requestTime has returned true. The two timestamp helpers convert
 * between epoch milliseconds and the NTP format: seconds since the NTP era start plus a 32-bit
 * binary fraction.
 */
package com.privinia.prayertimes.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** A small SNTP client (RFC 4330): asks a time server over UDP port 123 for the current UTC time. */
public class NTP_UTC_Time {
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    /**
     * Seconds between the NTP era start and the Unix epoch; added when writing a timestamp and
     * subtracted when reading one.
     */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    /**
     * Estimated server time in epoch milliseconds at the moment the answer arrived; stays 0 until
     * a request succeeds.
     */
    private long ntpTime;
    /**
     * Elapsed-realtime ticks at that same moment, so changes to the wall clock later do not shift
     * getNtpTime.
     */
    private long ntpTimeReference;

    /** Returns true when the server answered; the time is then read with getNtpTime(). */
    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1B; // no leap warning, version 3, client mode

            long requestTime = System.currentTimeMillis();
            // Monotonic ticks time the round trip, so a wall-clock change between send and receive
            // cannot distort responseTime.
            long requestTicks = SystemClock.elapsedRealtime();
            // Offset 40 is the transmit field; the server copies it into the originate field at
            // offset 24, which is read back below.
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            // The mode is in the low three bits; 4 is server and 5 is broadcast.
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            // A rejected answer returns before the stored fields are touched, so earlier values
            // survive.
            if (response.getLength() < PACKET_SIZE || (mode != 4 && mode != 5)
                    || stratum == 0 || transmitTime == 0) return false;

            // Averages the two one-way differences; with originate 1000, receive 1600, transmit
            // 1610 and response 1210 the offset is (600 + 400) / 2 = 500, giving ntpTime 1710.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The server's time in epoch milliseconds, advanced by the time passed since the answer. */
    public long getNtpTime() {
        return ntpTime + (SystemClock.elapsedRealtime() - ntpTimeReference);
    }

    private static long read32(byte[] b, int offset) {
        // Only the top byte is widened to long before the shift by 24, so a byte of 0x80 or more
        // does not make the result negative; the other shifts stay below bit 31.
        return ((long) (b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16)
                | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] b, int offset) {
        long seconds = read32(b, offset);
        long fraction = read32(b, offset + 4);
        // An all-zero timestamp means unset and maps to 0 rather than to a large negative time.
        if (seconds == 0 && fraction == 0) return 0;
        // The fraction is scaled by 1000 / 2^32; 0x80000000 gives 500 ms.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static void writeTimeStamp(byte[] b, int offset, long time) {
        long seconds = time / 1000L + SECONDS_1900_TO_1970;
        // The milliseconds become a 2^32 fraction; 250 ms gives 0x40000000.
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        // Writes both 32-bit fields big-endian, from index 3 down, taking the low byte and
        // shifting right by 8 on each step.
        for (int i = 3; i >= 0; i--) {
            b[offset + i] = (byte) seconds;
            seconds >>= 8;
            b[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
