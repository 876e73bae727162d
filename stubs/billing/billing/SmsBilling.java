// Stand-in for the SMS payment gateway: no payment goes through, so every request answers unpaid.
package billing;

public final class SmsBilling {

    private SmsBilling() {
    }

    /** Asks for the SMS payment of amount items of kind; true only when it is paid. */
    public static boolean pay(int kind, int amount) {
        return false;
    }
}
