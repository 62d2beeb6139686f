/*
 * Registers every item of the mod with a Forge DeferredRegister: each static field passes a
 * registry name and a supplier, and the supplier only runs when the item registry is filled, so
 * block items can fetch their blocks with get() inside it. Items that come in tiers or kinds
 * (lucky blocks, wands, charms, bombs) are made by looping over enums in static blocks and stored
 * in EnumMaps keyed by that enum. Field initializers and static blocks run in textual order, so
 * each map is declared before the block that fills it and read only after that block. The lookup
 * helpers at the end unwrap those map entries and work only once registration has run.
 */
package com.lanlalin.registry;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.item.BombItem;
import com.lanlalin.item.CharmItem;
import com.lanlalin.item.ChroniclePageItem;
import com.lanlalin.item.CloverBootsItem;
import com.lanlalin.item.CloverItem;
import com.lanlalin.item.CloverPickaxeItem;
import com.lanlalin.item.CloverRodItem;
import com.lanlalin.item.CrownItem;
import com.lanlalin.item.DowsingRodItem;
import com.lanlalin.item.FateDeckItem;
import com.lanlalin.item.FateDiceItem;
import com.lanlalin.item.ForesightScrollItem;
import com.lanlalin.item.FortuneHornItem;
import com.lanlalin.item.FortunesEdgeItem;
import com.lanlalin.item.LotteryTicketItem;
import com.lanlalin.item.LuckCodexItem;
import com.lanlalin.item.LuckFoodItem;
import com.lanlalin.item.LuckPouchItem;
import com.lanlalin.item.LuckyBlockItem;
import com.lanlalin.item.LuckyCoinItem;
import com.lanlalin.item.LuckyCompassItem;
import com.lanlalin.item.LuckyFoodItem;
import com.lanlalin.item.TooltipBlockItem;
import com.lanlalin.item.TooltipItem;
import com.lanlalin.item.WandItem;
import com.lanlalin.item.WandType;
import com.lanlalin.item.WishingCoinItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Item registry — every item the mod exposes to players. */
public final class ModItems {
    /**
     * Private constructor: the class only holds static registrations.
     */
    private ModItems() { }

    /**
     * Every ID below sits under the "lanlalin" namespace. Changing it renames every item, so
     * saved worlds and data files that use the old IDs stop matching.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "lanlalin");

    // ── lucky blocks & wands ───────────────────────────────────────────────
    public static final Map<LuckyTier, RegistryObject<Item>> LUCKY_BLOCKS = new EnumMap<>(LuckyTier.class);

    static {
        // The loop variable is a new effectively final variable on each pass, so every supplier
        // captures its own tier, not the last one. Names are tier.id() plus "_lucky_block", so two
        // tiers sharing an id would register the same name twice, which DeferredRegister rejects.
        for (LuckyTier tier : LuckyTier.VALUES) {
            // Rarity follows the tier: RUSTY gives COMMON, GOLDEN UNCOMMON, RADIANT RARE, and any
            // other tier falls through to EPIC, so a newly added tier is EPIC unless it gets its
            // own branch. ModBlocks.lucky(tier) sits inside the supplier, so it runs at
            // registration time rather than when this class loads.
            LUCKY_BLOCKS.put(tier, ITEMS.register(tier.id() + "_lucky_block",
                () -> new LuckyBlockItem(ModBlocks.lucky(tier), tier,
                    new Item.Properties().m_41497_(tier == LuckyTier.RUSTY ? Rarity.COMMON
                        : tier == LuckyTier.GOLDEN ? Rarity.UNCOMMON
                        : tier == LuckyTier.RADIANT ? Rarity.RARE : Rarity.EPIC))));
        }
    }

    /**
     * Keeps the RegistryObject<WandItem> type, so wand(WandType) returns a WandItem without a
     * cast; filled by the static block below.
     */
    public static final Map<WandType, RegistryObject<WandItem>> WANDS = new EnumMap<>(WandType.class);

    static {
        // Each WandType value gets an item named type.id() + "_wand"; the constructor receives
        // only the type and default-free properties are built inside WandItem.
        for (WandType type : WandType.values()) {
            // As with the lucky blocks, the lambda captures this pass's type, so each wand item is
            // built for its own WandType.
            WANDS.put(type, ITEMS.register(type.id() + "_wand", () -> new WandItem(type)));
        }
    }

    // ── misc blocks ────────────────────────────────────────────────────────
    public static final RegistryObject<Item> TEMPORAL_OBSIDIAN = ITEMS.register("temporal_obsidian",
        () -> new TooltipBlockItem(ModBlocks.TEMPORAL_OBSIDIAN.get(), new Item.Properties(), "temporal_obsidian"));
    /**
     * The block is looked up with get() inside the supplier, not at field initialization, so
     * ModBlocks only has to be registered by the time the item suppliers run.
     */
    public static final RegistryObject<Item> FORTUNE_PLATFORM = ITEMS.register("fortune_platform",
        () -> new TooltipBlockItem(ModBlocks.FORTUNE_PLATFORM.get(), new Item.Properties(), "fortune_platform"));

    // ── raw materials ──────────────────────────────────────────────────────
    public static final RegistryObject<Item> LUCK_SHARD = ITEMS.register("luck_shard",
        () -> new TooltipItem(new Item.Properties(), "luck_shard"));
    public static final RegistryObject<Item> WAND_CORE = ITEMS.register("wand_core",
        () -> new TooltipItem(new Item.Properties().m_41497_(Rarity.UNCOMMON), "wand_core"));
    public static final RegistryObject<Item> LUCKY_LENS = ITEMS.register("lucky_lens",
        () -> new TooltipItem(new Item.Properties().m_41503_(24).m_41497_(Rarity.UNCOMMON), "lucky_lens"));

    // ── simple items ───────────────────────────────────────────────────────
    public static final RegistryObject<Item> LUCK_CODEX = ITEMS.register("luck_codex",
        () -> new LuckCodexItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> LUCKY_CHARM = ITEMS.register("lucky_charm",
        () -> new TooltipItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), "lucky_charm", true));
    /**
     * The effect supplier builds a new MobEffectInstance each time; 12000 ticks at 20 ticks per
     * second is 10 minutes of f_19621_ at amplifier 1 (level II), and chance 1.0F applies it on
     * every eating.
     */
    public static final RegistryObject<Item> GOLDEN_CLOVER = ITEMS.register("golden_clover",
        () -> new LuckFoodItem(new Item.Properties().m_41497_(Rarity.RARE)
            .m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.6F).m_38765_()
                .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 12000, 1), 1.0F).m_38767_()),
            "golden_clover", false));
    /**
     * Two effects, each with chance 1.0F: f_19621_ for 3600 ticks (3 minutes) at amplifier 3
     * (level IV), and f_19619_ for 200 ticks (10 seconds) at amplifier 0 (level I).
     */
    public static final RegistryObject<Item> LIQUID_LUCK = ITEMS.register("liquid_luck",
        () -> new LuckFoodItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC)
            .m_41489_(new FoodProperties.Builder().m_38760_(0).m_38758_(0.0F).m_38765_()
                .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 3600, 3), 1.0F)
                .effect(() -> new MobEffectInstance(MobEffects.f_19619_, 200, 0), 1.0F).m_38767_()),
            "liquid_luck", true));

    // ── equipment & music discs ────────────────────────────────────────────
    public static final RegistryObject<Item> CROWN_OF_FORTUNE = ITEMS.register("crown_of_fortune",
        () -> new CrownItem(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> FORTUNES_EDGE = ITEMS.register("fortunes_edge",
        () -> new FortunesEdgeItem(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> CLOVER_PICKAXE = ITEMS.register("clover_pickaxe",
        () -> new CloverPickaxeItem(new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * Forge's RecordItem takes a comparator signal, a sound supplier, properties and a length in
     * ticks; here signal 13 and 1960 ticks, which is 98 seconds at 20 ticks per second.
     */
    public static final RegistryObject<Item> MUSIC_DISC_FORTUNE = ITEMS.register("music_disc_fortunes_favor",
        () -> new RecordItem(13, ModSounds.MUSIC_FORTUNE,
            new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1960));
    /**
     * Comparator signal 14 and a length of 2700 ticks, 135 seconds.
     */
    public static final RegistryObject<Item> MUSIC_DISC_STREAK = ITEMS.register("music_disc_lucky_streak",
        () -> new RecordItem(14, ModSounds.MUSIC_LUCKY_STREAK,
            new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 2700));

    // Luck Altar and its essence.
    public static final RegistryObject<Item> LUCK_ESSENCE = ITEMS.register("luck_essence",
        () -> new TooltipItem(new Item.Properties().m_41497_(Rarity.UNCOMMON), "luck_essence", true));
    /**
     * Like the other block items, it wraps its ModBlocks entry through get() inside the supplier.
     */
    public static final RegistryObject<Item> LUCK_ALTAR = ITEMS.register("luck_altar",
        () -> new TooltipBlockItem(ModBlocks.LUCK_ALTAR.get(),
            new Item.Properties().m_41497_(Rarity.UNCOMMON), "luck_altar"));

    // ── crafting / work items ──────────────────────────────────────────────
    public static final RegistryObject<Item> FOUR_LEAF_CLOVER = ITEMS.register("four_leaf_clover",
        () -> new CloverItem(ModBlocks.FOUR_LEAF_CLOVER.get(),
            new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.3F)
                .m_38765_().m_38766_().effect(() -> new MobEffectInstance(MobEffects.f_19621_, 3600, 0), 1.0F).m_38767_())));
    public static final RegistryObject<Item> LUCKY_HORSESHOE = ITEMS.register("lucky_horseshoe",
        () -> new TooltipItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), "lucky_horseshoe"));
    public static final RegistryObject<Item> FATE_DICE = ITEMS.register("fate_dice",
        () -> new FateDiceItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    // ── items & relics ─────────────────────────────────────────────────────
    public static final RegistryObject<Item> LUCKY_COIN = ITEMS.register("lucky_coin",
        () -> new LuckyCoinItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> LUCKY_COMPASS = ITEMS.register("lucky_compass",
        () -> new LuckyCompassItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> LUCK_POUCH = ITEMS.register("luck_pouch",
        () -> new LuckPouchItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> FORTUNE_TOTEM = ITEMS.register("fortune_totem",
        () -> new TooltipItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC), "fortune_totem", true));

    // ── stardust ───────────────────────────────────────────────────────────
    public static final RegistryObject<Item> STARDUST = ITEMS.register("stardust",
        () -> new TooltipItem(new Item.Properties().m_41497_(Rarity.RARE), "stardust", true));

    // ── consumables & games ────────────────────────────────────────────────
    public static final RegistryObject<Item> CLOVER_TEA = ITEMS.register("clover_tea",
        () -> new LuckyFoodItem(new Item.Properties().m_41487_(16)
            .m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.4F).m_38765_()
                .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 6000, 0), 1.0F)
                .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 100, 0), 1.0F).m_38767_()),
            LuckyFoodItem.Kind.TEA, "clover_tea"));
    /**
     * Its food properties carry no effect, so anything beyond the plain food values depends on how
     * LuckyFoodItem handles Kind.COOKIE.
     */
    public static final RegistryObject<Item> FORTUNE_COOKIE = ITEMS.register("fortune_cookie",
        () -> new LuckyFoodItem(new Item.Properties()
            .m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.2F).m_38765_().m_38766_().m_38767_()),
            LuckyFoodItem.Kind.COOKIE, "fortune_cookie"));
    public static final RegistryObject<Item> RAINBOW_CANDY = ITEMS.register("rainbow_candy",
        () -> new LuckyFoodItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)
            .m_41489_(new FoodProperties.Builder().m_38760_(1).m_38758_(0.1F).m_38765_().m_38766_().m_38767_()),
            LuckyFoodItem.Kind.CANDY, "rainbow_candy"));
    /**
     * The one effect is f_19621_ for 3600 ticks (3 minutes) at amplifier 0 (level I), applied on
     * every eating.
     */
    public static final RegistryObject<Item> CLOVER_SALAD = ITEMS.register("clover_salad",
        () -> new LuckyFoodItem(new Item.Properties().m_41487_(1)
            .m_41489_(new FoodProperties.Builder().m_38760_(7).m_38758_(0.7F)
                .effect(() -> new MobEffectInstance(MobEffects.f_19621_, 3600, 0), 1.0F).m_38767_()),
            LuckyFoodItem.Kind.SALAD, "clover_salad"));
    public static final RegistryObject<Item> CHARM_BLANK = ITEMS.register("charm_blank",
        () -> new TooltipItem(new Item.Properties().m_41487_(16), "charm_blank"));
    /**
     * Charm items are named by k.id() with no suffix, so each kind's id must differ from every
     * other name in this register or registration rejects the duplicate.
     */
    public static final Map<CharmItem.Kind, RegistryObject<Item>> CHARMS = new EnumMap<>(CharmItem.Kind.class);
    /**
     * Bomb names also come straight from k.id() with no suffix, under the same uniqueness rule as
     * the charms.
     */
    public static final Map<BombItem.Kind, RegistryObject<Item>> BOMBS = new EnumMap<>(BombItem.Kind.class);

    static {
        // Every CharmItem.Kind value is put into CHARMS here, so charm(k) never finds a missing
        // key.
        for (CharmItem.Kind k : CharmItem.Kind.values()) {
            // HEART charms get RARE and every other kind UNCOMMON; the lambda captures this pass's
            // k.
            CHARMS.put(k, ITEMS.register(k.id(),
                () -> new CharmItem(new Item.Properties().m_41487_(1)
                    .m_41497_(k == CharmItem.Kind.HEART ? Rarity.RARE : Rarity.UNCOMMON), k)));
        }
        for (BombItem.Kind k : BombItem.Kind.values()) {
            // All bomb kinds share the same properties, so any difference between bombs comes from
            // the kind passed to BombItem.
            BOMBS.put(k, ITEMS.register(k.id(),
                () -> new BombItem(new Item.Properties().m_41487_(16), k)));
        }
    }

    /**
     * Reads BOMBS after the static block above has filled it; moving this field above that block
     * would store null, since initializers run top to bottom.
     */
    public static final RegistryObject<Item> CONFETTI_BOMB = BOMBS.get(BombItem.Kind.CONFETTI);

    // ── scrolls, ticket & key ──────────────────────────────────────────────
    public static final RegistryObject<Item> SCROLL_OF_FORESIGHT = ITEMS.register("scroll_of_foresight",
        () -> new ForesightScrollItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON), false));
    public static final RegistryObject<Item> REROLL_TICKET = ITEMS.register("reroll_ticket",
        () -> new TooltipItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON), "reroll_ticket"));
    public static final RegistryObject<Item> GOLDEN_KEY = ITEMS.register("golden_key",
        () -> new TooltipItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE), "golden_key", true));
    /**
     * Uses the same class as the scroll of foresight, differing only in RARE rather than UNCOMMON
     * and the final flag true instead of false.
     */
    public static final RegistryObject<Item> HOURGLASS_OF_FATE = ITEMS.register("hourglass_of_fate",
        () -> new ForesightScrollItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE), true));

    // ── games & endgame ────────────────────────────────────────────────────
    public static final RegistryObject<Item> LOTTERY_TICKET = ITEMS.register("lottery_ticket",
        () -> new LotteryTicketItem(new Item.Properties()));
    public static final RegistryObject<Item> FATE_DECK = ITEMS.register("fate_deck",
        () -> new FateDeckItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> WISHING_COIN = ITEMS.register("wishing_coin",
        () -> new WishingCoinItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> FORTUNE_HORN = ITEMS.register("fortune_horn",
        () -> new FortuneHornItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    // ── tools & decorations ────────────────────────────────────────────────
    public static final RegistryObject<Item> DOWSING_ROD = ITEMS.register("dowsing_rod",
        () -> new DowsingRodItem(new Item.Properties().m_41503_(128)));
    public static final RegistryObject<Item> CLOVER_ROD = ITEMS.register("clover_rod",
        () -> new CloverRodItem(new Item.Properties().m_41503_(192).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CLOVER_BOOTS = ITEMS.register("clover_boots",
        () -> new CloverBootsItem(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Block item for ModBlocks.LUCKY_LANTERN, fetched with get() at registration time like the
     * other block items.
     */
    public static final RegistryObject<Item> LUCKY_LANTERN = ITEMS.register("lucky_lantern",
        () -> new TooltipBlockItem(ModBlocks.LUCKY_LANTERN.get(), new Item.Properties(), "lucky_lantern"));

    // ── chronicle page ─────────────────────────────────────────────────────
    public static final RegistryObject<Item> CHRONICLE_PAGE = ITEMS.register("chronicle_page",
        () -> new ChroniclePageItem(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * Looks up the kind's RegistryObject and unwraps it with get(), so it can only be called after
     * the item registry has been filled.
     */
    public static Item charm(CharmItem.Kind k) { return CHARMS.get(k).get(); }
    /**
     * Every BombItem.Kind is put into BOMBS, so the lookup finds an entry for any kind; get()
     * still requires registration to have run.
     */
    public static Item bomb(BombItem.Kind k) { return BOMBS.get(k).get(); }
    /**
     * Returns the entry for tier from LUCKY_BLOCKS, which holds only the tiers in
     * LuckyTier.VALUES; a tier not in it gives a null map entry.
     */
    public static Item luckyBlock(LuckyTier tier) { return LUCKY_BLOCKS.get(tier).get(); }
    /**
     * Returns the typed WandItem from WANDS; like the other helpers it depends on registration
     * having completed.
     */
    public static WandItem wand(WandType t) { return WANDS.get(t).get(); }
}
