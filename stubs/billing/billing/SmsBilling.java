// Stand-in for the SMS payment gateway: no payment goes through, so every request answers unpaid.
package billing;

public final class SmsBilling {

    private static boolean paid = false;

    private SmsBilling() {
    }

    /** For tests only (no app code calls it): makes later payments answer paid, or unpaid again. */
    public static void setPaidForTests(boolean value) {
        paid = value;
    }

    /** Asks for the SMS payment of amount items of kind; true only when it is paid. */
    public static boolean pay(int kind, int amount) {
        return paid;
    }
}
