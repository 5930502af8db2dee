package app.network2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * A DNS implementation that orders IPv4 addresses before all other addresses.
 */

public class Ipv4FirstDns implements Dns {

    /**
     * Keeps the lookup order within each group. An empty lookup result returns an empty list, and
     * UnknownHostException from the lookup propagates.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Look up all addresses for the host
        List<InetAddress> allAddresses = Dns.SYSTEM.lookup(hostname);

        // Separate IPv4 addresses from the others
        List<InetAddress> ipv4Addresses = new ArrayList<>();
        // This list holds every non-IPv4 address.
        List<InetAddress> ipv6Addresses = new ArrayList<>();

        for (InetAddress address : allAddresses) {
            if (address instanceof Inet4Address) {
                ipv4Addresses.add(address);
            } else {
                ipv6Addresses.add(address);
            }
        }

        // Combine the lists with IPv4 addresses first
        ipv4Addresses.addAll(ipv6Addresses);
        return ipv4Addresses;
    }
}
