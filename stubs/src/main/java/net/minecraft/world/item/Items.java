// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla items the mod names, each registered under its vanilla id; then every vanilla block of the stand-in
 * that has no item yet gets its block item (so broken blocks drop, and /give and placing work).
 */
public class Items {
    /**
     * Minecraft's air item is an AirItem tied to the air block, but here it is a plain Item.
     */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    // blocks
    public static final Item f_41912_ = item("gold_block");
    /**
     * The named blocks from gold_block to lodestone, apart from the chest, are plain Items here.
     * In Minecraft they are BlockItems of their block, and the loop in the static block skips
     * these blocks.
     */
    public static final Item f_41913_ = item("iron_block");
    public static final Item f_41959_ = item("diamond_block");
    public static final Item f_41984_ = item("jukebox");
    public static final Item f_41997_ = item("bookshelf");
    public static final Item f_42000_ = item("torch");
    public static final Item f_42009_ = register("chest", new BlockItem(Blocks.f_50087_, new Item.Properties()));
    public static final Item f_42065_ = item("beacon", new Item.Properties().m_41497_(Rarity.RARE));
    public static final Item f_42108_ = item("ender_chest");
    public static final Item f_42110_ = item("emerald_block");
    public static final Item f_42129_ = item("hay_block");
    public static final Item f_42131_ = item("orange_carpet");
    public static final Item f_42132_ = item("magenta_carpet");
    public static final Item f_42133_ = item("light_blue_carpet");
    public static final Item f_42134_ = item("yellow_carpet");
    public static final Item f_42135_ = item("lime_carpet");
    public static final Item f_42136_ = item("pink_carpet");
    public static final Item f_42140_ = item("purple_carpet");
    public static final Item f_42197_ = item("red_carpet");
    public static final Item f_42206_ = item("sunflower");
    public static final Item f_42258_ = item("magma_block");
    public static final Item f_42775_ = item("smithing_table");
    public static final Item f_42781_ = item("campfire");
    public static final Item f_42785_ = item("bee_nest");
    public static final Item f_42793_ = item("lodestone");
    // tools and weapons
    public static final Item f_42383_ = durable("iron_sword", 250);
    public static final Item f_42384_ = durable("iron_shovel", 250);
    public static final Item f_42385_ = durable("iron_pickaxe", 250);
    public static final Item f_42386_ = durable("iron_axe", 250);
    public static final Item f_42388_ = durable("diamond_sword", 1561);
    public static final Item f_42389_ = durable("diamond_shovel", 1561);
    public static final Item f_42390_ = durable("diamond_pickaxe", 1561);
    public static final Item f_42391_ = durable("diamond_axe", 1561);
    public static final Item f_42393_ = durable("netherite_sword", 2031);
    public static final Item f_42394_ = durable("netherite_shovel", 2031);
    public static final Item f_42395_ = durable("netherite_pickaxe", 2031);
    public static final Item f_42396_ = durable("netherite_axe", 2031);
    public static final Item f_42411_ = durable("bow", 384);
    public static final Item f_42412_ = item("arrow");
    public static final Item f_42574_ = durable("shears", 238);
    public static final Item f_42713_ = durable("trident", 250);
    public static final Item f_42717_ = durable("crossbow", 465);
    public static final Item f_42740_ = durable("shield", 336);
    /**
     * Minecraft's elytra is an ElytraItem that can be worn to glide, but here it only has
     * durability and rarity.
     */
    public static final Item f_42741_ = item("elytra", new Item.Properties().m_41503_(432).m_41497_(Rarity.UNCOMMON));
    public static final Item f_151059_ = item("spyglass", new Item.Properties().m_41487_(1));
    // armor
    public static final Item f_42407_ = durable("leather_helmet", 55);
    public static final Item f_42464_ = durable("chainmail_helmet", 165);
    public static final Item f_42468_ = durable("iron_helmet", 165);
    public static final Item f_42469_ = durable("iron_chestplate", 240);
    public static final Item f_42470_ = durable("iron_leggings", 225);
    public static final Item f_42471_ = durable("iron_boots", 195);
    public static final Item f_42472_ = durable("diamond_helmet", 363);
    public static final Item f_42473_ = durable("diamond_chestplate", 528);
    public static final Item f_42474_ = durable("diamond_leggings", 495);
    public static final Item f_42475_ = durable("diamond_boots", 429);
    public static final Item f_42476_ = durable("golden_helmet", 77);
    public static final Item f_42480_ = durable("netherite_helmet", 407);
    public static final Item f_42481_ = durable("netherite_chestplate", 592);
    public static final Item f_42482_ = durable("netherite_leggings", 555);
    public static final Item f_42483_ = durable("netherite_boots", 481);
    // materials and misc
    public static final Item f_42399_ = item("bowl");
    public static final Item f_42402_ = item("feather");
    public static final Item f_42403_ = item("gunpowder");
    public static final Item f_42415_ = item("diamond");
    public static final Item f_42416_ = item("iron_ingot");
    public static final Item f_42417_ = item("gold_ingot");
    public static final Item f_42418_ = item("netherite_ingot");
    public static final Item f_42419_ = item("netherite_scrap");
    public static final Item f_42447_ = item("water_bucket", new Item.Properties().m_41487_(1));
    public static final Item f_42450_ = item("saddle", new Item.Properties().m_41487_(1));
    public static final Item f_42451_ = item("redstone");
    public static final Item f_42499_ = register("bone_meal", new Item(new Item.Properties()) {
        @Override
        public InteractionResult m_6225_(UseOnContext context) {
            // Minecraft's BoneMealItem also grows seagrass and coral when used on water and shows
            // growth particles, but this item only tries hostApplyBoneMeal.
            if (!BonemealableBlock.hostApplyBoneMeal(context.m_43725_(), context.m_8083_())) return InteractionResult.PASS;
            // Minecraft shrinks the stack only on the server side, but here it shrinks on either
            // side.
            context.m_43722_().m_41774_(1);
            return InteractionResult.m_19078_(context.m_43725_().f_46443_);
        }
    });
    public static final Item f_42500_ = item("bone");
    public static final Item f_42516_ = item("paper");
    public static final Item f_42517_ = item("book");
    public static final Item f_42521_ = item("egg", new Item.Properties().m_41487_(16));
    public static final Item f_42522_ = item("compass");
    public static final Item f_42524_ = item("clock");
    public static final Item f_42534_ = item("lapis_lazuli");
    public static final Item f_42542_ = item("magma_cream");
    public static final Item f_42573_ = item("filled_map");
    public static final Item f_42584_ = item("ender_pearl", new Item.Properties().m_41487_(16));
    public static final Item f_42585_ = item("blaze_rod");
    public static final Item f_42587_ = item("gold_nugget");
    public static final Item f_42589_ = item("potion", new Item.Properties().m_41487_(1));
    public static final Item f_42590_ = item("glass_bottle");
    public static final Item f_42612_ = item("experience_bottle", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42613_ = item("fire_charge");
    public static final Item f_42616_ = item("emerald");
    public static final Item f_42650_ = item("armor_stand", new Item.Properties().m_41487_(16));
    public static final Item f_42676_ = item("map");
    public static final Item f_42678_ = item("skeleton_skull", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42681_ = item("zombie_head", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42682_ = item("creeper_head", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42686_ = item("nether_star", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42688_ = item("firework_rocket");
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42696_ = item("prismarine_shard");
    public static final Item f_42715_ = item("nautilus_shell");
    public static final Item f_42736_ = item("splash_potion", new Item.Properties().m_41487_(1));
    public static final Item f_42738_ = item("tipped_arrow");
    public static final Item f_42747_ = item("totem_of_undying", new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    public static final Item f_42748_ = item("shulker_shell");
    public static final Item f_42784_ = item("honeycomb");
    public static final Item f_42787_ = item("honey_bottle", new Item.Properties().m_41487_(16));
    public static final Item f_220224_ = item("echo_shard");
    public static final Item f_265918_ = item("netherite_upgrade_smithing_template");
    // food
    public static final Item f_42410_ = food("apple", new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F));
    public static final Item f_42406_ = food("bread", new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F));
    public static final Item f_42572_ = food("cookie", new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F));
    public static final Item f_42580_ = food("cooked_beef", new FoodProperties.Builder().m_38760_(8).m_38758_(0.8F));
    public static final Item f_42582_ = food("cooked_chicken", new FoodProperties.Builder().m_38760_(6).m_38758_(0.6F));
    public static final Item f_42674_ = food("baked_potato", new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F));
    public static final Item f_42677_ = food("golden_carrot", new FoodProperties.Builder().m_38760_(6).m_38758_(1.2F));
    public static final Item f_42436_ = item("golden_apple", new Item.Properties().m_41497_(Rarity.RARE)
            .m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_()
                    .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 100, 1), 1.0F)
                    .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 2400, 0), 1.0F).m_38767_()));
    /**
     * Minecraft uses EnchantedGoldenAppleItem, which always shows the enchantment glint, but this
     * is a plain Item.
     */
    public static final Item f_42437_ = item("enchanted_golden_apple", new Item.Properties().m_41497_(Rarity.EPIC)
            .m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_()
                    .effect(() -> new MobEffectInstance(MobEffects.f_19605_, 400, 1), 1.0F)
                    .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 6000, 0), 1.0F)
                    .effect(() -> new MobEffectInstance(MobEffects.f_19607_, 6000, 0), 1.0F)
                    .effect(() -> new MobEffectInstance(MobEffects.f_19617_, 2400, 3), 1.0F).m_38767_()));
    /**
     * In Minecraft, cake is a BlockItem for the cake block. As a plain Item here, it also keeps
     * the loop from giving the cake block an item.
     */
    public static final Item f_42502_ = item("cake", new Item.Properties().m_41487_(1));

    static {
        // caught by fishing (FishingHook picks them by id)
        for (String path : new String[]{"cod", "salmon", "tropical_fish", "pufferfish", "stick", "string", "name_tag"}) item(path);
        durable("leather_boots", 65);
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            if (id.m_135827_().equals("minecraft") && hasItem(id.m_135815_()) && !ForgeRegistries.ITEMS.containsKey(id)) {
                register(id.m_135815_(), new BlockItem(block, new Item.Properties()));
            }
        }
    }

    /** Blocks that exist only placed, without an item form. */
    private static boolean hasItem(String path) {
        // Minecraft has more item-less blocks than these, such as wall_torch and cave_air, and
        // this test gives them an item if they are registered.
        return !path.equals("air") && !path.equals("water") && !path.equals("lava") && !path.equals("fire")
                && !path.startsWith("potted_");
    }

    private static Item item(String path) { return item(path, new Item.Properties()); }

    private static Item item(String path, Item.Properties properties) { return register(path, new Item(properties)); }

    private static Item durable(String path, int durability) { return item(path, new Item.Properties().m_41503_(durability)); }

    private static Item food(String path, FoodProperties.Builder food) {
        return item(path, new Item.Properties().m_41489_(food.m_38767_()));
    }

    private static Item register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
