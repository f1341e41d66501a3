/*
 * Wraps a received datagram and its sender, and parses a 5-byte header: byte 2 is the command and
 * bytes 3-4 are the body length, with the body after them. isValid checks the header against the
 * data size and each command's allowed body size. It should pass before getBody or toString, since
 * both index past the header.
 */
package unnamed;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

public final class Packet
{
    protected SocketAddress address;
    protected byte[] data;

    public static int version = 2;

    public Packet (SocketAddress addr, byte[] b)
    {
        address = addr;

        data = b;
    }

    public int getBodyLength ()
    {
        // Reads bytes 3 and 4 as a big-endian unsigned 16-bit value, so 0x01 0x00 gives 256.
        return ByteBuffer.wrap(data,3,2).getChar();
    }

    public int getCommand ()
    {
        int c = data[2];
        // Maps the signed byte into 0..255; for example, -96 becomes 160.
        c = c < 0 ? 256 + c : c;

        return c;
    }

    public boolean isValid () {
        if (null == address || null == data || data.length < 5) {
            return false;
        }

        int command = getCommand();

        if (command !=  0 && command != 16 && command != 17 && command != 32) {
            return false;
        }


        int len = getBodyLength();
        // The total size must equal header plus body exactly; for example, command 17 with length
        // 8 needs 13 bytes.
        if (data.length != len + 5) {
            return false;
        }

        // Command 16 must have an empty body, 17 exactly 8 bytes and 32 at least one byte; command
        // 0 may have any length.
        if (command ==  16) {
            if (len != 0) {
                return false;
            }
        } else if (command ==  17) {
            if (len != 8) {
                return false;
            }
        } else if (command ==  32) {
            if (len < 1) {
                return false;
            }
        }
        return true;
    }

    public byte[] getData () {
        return data;
    }

    public byte[] getBody ()
    {
        byte[] ret = new byte[getBodyLength()];
        for (int i = 0; i < getBodyLength(); ++i) {
            ret[i] = data[i + 5];
        }

        return ret;
    }

    @Override
    public String toString ()
    {
        String ret = "cmd:"+getCommand()+"\r\n";
        ret += "content length:"+getBodyLength()+"\r\n" ;
        ret += "body:" + new String(getBody());
        return ret;
    }
}
