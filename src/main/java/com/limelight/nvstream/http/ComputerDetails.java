/*
 * A streaming host as the client knows it: the id and name its serverinfo reports, and the address
 * it was added by.
 */
package com.limelight.nvstream.http;

public class ComputerDetails {
    public String uuid;
    public String name;
    public AddressTuple manualAddress;

    public static class AddressTuple {
        public final String address;
        public final int port;

        public AddressTuple(String address, int port) {
            this.address = address;
            this.port = port;
        }

        @Override
        public String toString() {
            return address + ":" + port;
        }
    }
}
