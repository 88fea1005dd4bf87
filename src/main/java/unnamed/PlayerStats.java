package unnamed;

/**
 * The player's purse, spent and filled in the shop.
 */
public final class PlayerStats {
    public static int money = 500;
}
