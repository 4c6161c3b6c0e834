package com.midadex.sculkandscavenge.content.raven.entity;

import com.midadex.sculkandscavenge.config.SculkAndScavengeConfig;
import com.midadex.sculkandscavenge.content.raven.RavenCombat;
import com.midadex.sculkandscavenge.content.raven.ai.MoveState;
import com.midadex.sculkandscavenge.content.raven.ai.RavenMovement;
import com.midadex.sculkandscavenge.registry.ModEntities;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_173;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_39;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_52;
import net.minecraft.class_6880;
import net.minecraft.class_8103;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Sculken Raven boss. Its movement is a single state machine — {@link MoveState} — driven
 * by {@link RavenMovement}; the current state is the one synced value. Attacks are a frontal
 * peck (with Wither), a stomp, a dive shockwave and sculken bombs dropped during a flyby.
 * Damage and health scale with the ritual difficulty tier.
 *
 * <h3>Phasing cloud</h3>
 * While a phasing movement state overlaps blocks, the raven renders half transparent and
 * emits sculk particles.
 */
public class SculkenRavenEntity extends class_1588 implements GeoEntity {
    /**
     * getMoveState indexes this array by the synced byte, so MoveState must stay under 128
     * constants and keep the same order on server and client.
     */
    private static final MoveState[] STATES = MoveState.values();

    /**
     * Both postures are 4 wide; only the height changes, from 4 to 5.5 in the air.
     */
    private static final class_4048 GROUNDED_DIMENSIONS = class_4048.method_18384(4.0F, 4.0F);
    private static final class_4048 AIRBORNE_DIMENSIONS = class_4048.method_18384(4.0F, 5.5F);

    /** The one field that must sync: everything visual derives from it client-side. */
    private static final class_2940<Byte> DATA_MOVE_STATE =
            class_2945.method_12791(SculkenRavenEntity.class, class_2943.field_13319);

    private static final RawAnimation IDLE = loop("idle");
    private static final RawAnimation FLY = loop("fly");
    private static final RawAnimation HOVER = loop("hover");
    private static final RawAnimation KNOCKDOWN = playOnce("knockdown");
    private static final RawAnimation GET_UP = playOnce("get_up");
    private static final RawAnimation PECK = playOnce("peck");
    private static final RawAnimation STOMP = playOnce("stomp");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final RavenMovement movement = new RavenMovement(this);
    /**
     * Players are added to and removed from this boss bar in method_5837 and method_5742.
     */
    private final class_3213 bossEvent = (class_3213) new class_3213(
            method_5476(), class_1259.class_1260.field_5780, class_1259.class_1261.field_5795)
            .method_5406(true);

    /** Whether the airborne hitbox is in use; saved so a raven loaded mid-flight resumes hovering. */
    private boolean airbornePosture;

    /** Ticks in a row without an unobstructed sight line to the target (server-only).
     *  {@link #NO_LOS_GRACE_TICKS} in, the raven heals itself at
     *  {@link #NO_LOS_HEAL_PER_TICK}/tick while below max health. */
    private int ticksWithoutLineOfSight;
    /** True while in a phasing state and overlapping blocks. */
    private boolean phasingCloud;

    /** Max-health modifier added per difficulty tier. */
    private static final class_2960 DIFFICULTY_HEALTH_ID =
            class_2960.method_60655("sculk_and_scavenge", "ritual_difficulty_health");

    private static final int NO_LOS_GRACE_TICKS = 60;
    private static final float NO_LOS_HEAL_PER_TICK = 0.5F;
    private static final float DIVE_PIERCE = 0.5F;
    private static final int PECK_WITHER_TICKS = 80;

    public SculkenRavenEntity(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
        this.method_5971();
        this.field_6194 = 100;
        // Server only: config values replace the createAttributes defaults, then health is filled
        // to the new maximum so a fresh raven starts full.
        if (!level.field_9236) {
            SculkAndScavengeConfig.Raven config = SculkAndScavengeConfig.raven();
            setBaseValue(class_5134.field_23716, config.maxHealth);
            setBaseValue(class_5134.field_23724, config.armor);
            method_6033(this.method_6063());
        }
    }

    /** Sets an attribute's base value when the raven has that attribute. */
    private void setBaseValue(class_6880<class_1320> attribute, double value) {
        class_1324 instance = this.method_5996(attribute);
        if (instance != null) {
            instance.method_6192(value);
        }
    }

    public static class_5132.class_5133 createAttributes() {
        // The attack-damage default is BASE_ATTACK_DAMAGE, so with no modifiers damageMultiplier
        // equals the ritual factor alone.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 400.0)
                .method_26868(class_5134.field_23721, BASE_ATTACK_DAMAGE)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23718, 0.8)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23724, 8.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // A new raven starts GROUNDED; the byte is that constant's ordinal.
        builder.method_56912(DATA_MOVE_STATE, (byte) MoveState.GROUNDED.ordinal());
    }

    protected void method_5959() {
        // Retaliate against attackers, and target players.
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, false));
    }

    /**
     * Sets the ritual difficulty tier (clamped to 0..{@link #MAX_DIFFICULTY_TIER}) and applies
     * its max-health modifier. The damage factor is derived from the tier in
     * {@link #damageMultiplier()}.
     */
    public void setDifficultyTier(int tier) {
        this.difficultyTier = class_3532.method_15340(tier, 0, MAX_DIFFICULTY_TIER);
        class_1324 health = this.method_5996(class_5134.field_23716);
        if (health != null) {
            // Removing by id before re-adding keeps repeat calls, such as the one on load, from
            // stacking modifiers. Tier 0 leaves none.
            health.method_6200(DIFFICULTY_HEALTH_ID);
            if (this.difficultyTier > 0) {
                health.method_26837(new class_1322(DIFFICULTY_HEALTH_ID,
                        SculkAndScavengeConfig.raven().difficultyScalingPerTier * this.difficultyTier,
                        class_1322.class_1323.field_6330));
            }
        }
    }

    public static final int MAX_DIFFICULTY_TIER = 4;
    /** Default attack damage attribute; {@link #damageMultiplier()} is relative to it. */
    public static final double BASE_ATTACK_DAMAGE = 8.0;
    /** Incoming-damage multiplier at the top difficulty tier. */
    private static final float MAX_TIER_DAMAGE_TAKEN = 0.5F;

    public int getDifficultyTier() {
        return this.difficultyTier;
    }

    /** Combat-damage factor: the ritual tier scaling times the current attack damage relative
     *  to {@link #BASE_ATTACK_DAMAGE}. */
    public float damageMultiplier() {
        // Worked example: scaling 0.25 at tier 4 gives a ritual factor of 2.0. With attack damage
        // 12 the result is 2.0 * 12 / 8 = 3.0.
        float ritual = 1.0F + SculkAndScavengeConfig.raven().difficultyScalingPerTier * this.difficultyTier;
        return ritual * (float) (this.method_45325(class_5134.field_23721) / BASE_ATTACK_DAMAGE);
    }

    private int difficultyTier;

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Top-tier ravens take reduced damage, except from sources in the tag below.
        if (this.difficultyTier >= MAX_DIFFICULTY_TIER && !source.method_48789(class_8103.field_42242)) {
            amount *= MAX_TIER_DAMAGE_TAKEN;
        }
        return super.method_5643(source, amount);
    }

    /** Rolls an extra loot table once per difficulty tier. */
    @Override
    protected void method_6099(class_3218 level, class_1282 damageSource, boolean recentlyHit) {
        super.method_6099(level, damageSource, recentlyHit);
        if (this.difficultyTier <= 0) {
            return;
        }
        // Each extra roll uses only the death position and the loot context type. A tier 3 raven
        // rolls three times on top of the normal drops.
        class_52 table = level.method_8503()
                .method_58576().method_58295(class_39.field_356);
        class_8567 params = new class_8567.class_8568(level)
                .method_51874(class_181.field_24424, this.method_19538())
                .method_51875(class_173.field_1179);
        for (int i = 0; i < this.difficultyTier; i++) {
            table.method_51882(params, this::method_5775);
        }
    }

    protected class_3414 method_6011(class_1282 damageSource) {
        return class_3417.field_38069;
    }

    @Override
    protected @Nullable class_3414 method_5994() {
        return class_3417.field_38062;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_38065;
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossEvent.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossEvent.method_14089(player);
    }

    @Override
    public void method_5665(@Nullable class_2561 name) {
        super.method_5665(name);
        this.bossEvent.method_5413(this.method_5476());
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        this.movement.serverTick();
        // Boss bar progress is the health fraction, 0 to 1.
        this.bossEvent.method_5408(this.method_6032() / this.method_6063());
        this.tickAntiStall();
    }

    /** Counts ticks the target has spent out of sight; past the grace window the raven heals
     *  each tick while below max health. Regaining sight resets the count. */
    private void tickAntiStall() {
        class_1309 target = this.method_5968();
        // No target, a dead target or a clear sight line each reset the counter, so healing needs
        // 60 unbroken ticks without sight.
        if (target == null || !target.method_5805() || this.method_6057(target)) {
            this.ticksWithoutLineOfSight = 0;
            return;
        }
        this.ticksWithoutLineOfSight++;
        // Healing starts on tick 61 and gives 0.5 per tick, 10 health per second at 20 ticks a
        // second, until health reaches max.
        if (this.ticksWithoutLineOfSight > NO_LOS_GRACE_TICKS && this.method_6032() < this.method_6063()) {
            this.method_6025(NO_LOS_HEAL_PER_TICK);
            // Particles appear once every 20 counted ticks.
            if (this.ticksWithoutLineOfSight % 20 == 0
                    && this.method_37908() instanceof class_3218 level) {
                // Particles show the self-heal is running.
                level.method_14199(class_2398.field_11201, this.method_23317(),
                        this.method_23318() + this.method_17682() * 0.7, this.method_23321(), 3, 0.5, 0.5, 0.5, 0.0);
            }
        }
    }

    // ==================== movement entry points ====================

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236 && this.getMoveState().facesTarget()) {
            // Lock body and head yaw to the entity's yaw on the client.
            this.field_6220 = this.field_6283 = this.method_36454();
            this.field_6259 = this.field_6241 = this.method_36454();
        }
        // Computed on both sides every tick from the synced move state, so the renderer can read
        // it without its own synced value. It is true only while the current hitbox collides with
        // blocks.
        this.phasingCloud = this.getMoveState().phases()
                && !this.method_37908().method_8587(this, this.method_5829());
        if (this.phasingCloud && this.method_37908() instanceof class_3218 level) {
            // Particles spread over 40% of width and height around mid-height.
            double w = this.method_17681() * 0.4, h = this.method_17682() * 0.4;
            double midY = this.method_23318() + this.method_17682() * 0.5;
            level.method_14199(class_2398.field_38004, this.method_23317(), midY, this.method_23321(), 8, w, h, w, 0.02);
            level.method_14199(class_2398.field_38002, this.method_23317(), midY, this.method_23321(), 5, w, h, w, 0.01);
            level.method_14199(class_2398.field_23114, this.method_23317(), midY, this.method_23321(), 3, w, h, w, 0.01);
        }
    }

    public boolean isPhasingCloud() {
        return this.phasingCloud;
    }

    /** In steered states the server moves the raven by its own velocity instead of normal travel. */
    @Override
    public void method_6091(class_243 travelVector) {
        // Clients always use normal travel; only the server applies the steered velocity directly.
        if (!this.method_37908().field_9236 && this.getMoveState().isSteered()) {
            this.method_5784(class_1313.field_6308, this.method_18798());
            return;
        }
        super.method_6091(travelVector);
    }

    /** Takes no fall damage. */
    public boolean method_5747(float distance, float multiplier, class_1282 source) {
        return false;
    }

    public MoveState getMoveState() {
        // An out-of-range byte throws here. Only setMoveState and the GROUNDED default write it.
        return STATES[this.field_6011.method_12789(DATA_MOVE_STATE)];
    }

    public void setMoveState(MoveState next) {
        // The state is written first, then gravity follows hasGravity, and the posture is applied
        // directly rather than waiting for the sync hook.
        this.field_6011.method_12778(DATA_MOVE_STATE, (byte) next.ordinal());
        this.method_5875(!next.hasGravity());
        if (next.isAirborne()) {
            this.method_38785();
        }
        this.applyPosture(next);
    }

    @Override
    public void method_5674(class_2940<?> key) {
        super.method_5674(key);
        if (DATA_MOVE_STATE.equals(key)) {
            // Runs for every synced move-state change. applyPosture only rebuilds the hitbox when
            // the airborne flag flips, so running it twice is harmless.
            this.applyPosture(this.getMoveState());
        }
    }

    private void applyPosture(MoveState state) {
        this.field_5960 = state.phases();
        // Refreshing only on a change avoids rebuilding the hitbox on every state switch within
        // the same posture.
        if (this.airbornePosture != state.isAirborne()) {
            this.airbornePosture = state.isAirborne();
            this.method_18382(); // recalculate the hitbox for the new posture
        }
    }

    @Override
    protected class_4048 method_55694(class_4050 pose) {
        return this.airbornePosture ? AIRBORNE_DIMENSIONS : GROUNDED_DIMENSIONS;
    }

    /** Moves the raven to {@code preferred}, or up to six blocks above it when that spot is
     *  blocked; falls back to {@code preferred} if nothing higher fits. */
    public class_243 ensureFreePosition(class_243 preferred) {
        // The raven is really moved during each test. If neither preferred nor any of the six
        // spots above it fits, the raven ends at preferred anyway, overlapping blocks.
        this.method_5814(preferred.field_1352, preferred.field_1351, preferred.field_1350);
        if (this.method_37908().method_8587(this, this.method_5829())) {
            return preferred;
        }
        for (int up = 1; up <= 6; up++) {
            class_243 candidate = preferred.method_1031(0.0, up, 0.0);
            this.method_5814(candidate.field_1352, candidate.field_1351, candidate.field_1350);
            if (this.method_37908().method_8587(this, this.method_5829())) {
                return candidate;
            }
        }
        this.method_5814(preferred.field_1352, preferred.field_1351, preferred.field_1350);
        return preferred;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // The move state itself is not saved; only the airborne posture and the tier are.
        tag.method_10556("Airborne", this.airbornePosture);
        tag.method_10569("DifficultyTier", this.difficultyTier);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_10577("Airborne")) {
            // Saved mid-flight: continue hovering.
            this.movement.resumeHover();
        }
        // Goes through setDifficultyTier so a loaded tier is clamped and its health modifier is
        // reapplied.
        this.setDifficultyTier(tag.method_10550("DifficultyTier"));
    }

    // ==================== helpers shared by the state tree ====================

    public RavenMovement movement() {
        return this.movement;
    }

    /** @return true when the airborne hitbox fits at {@code pos}. */
    public boolean hasRoomAirborne(class_243 pos) {
        return this.method_37908().method_8587(this, AIRBORNE_DIMENSIONS.method_30757(pos));
    }

    public boolean hasRoomGrounded(class_243 pos) {
        return this.method_37908().method_8587(this, GROUNDED_DIMENSIONS.method_30757(pos));
    }

    public void onPeckContact() {
        SculkAndScavengeConfig.Raven config = SculkAndScavengeConfig.raven();
        // Peck: no pierce, plus Wither for 80 ticks (4 seconds at 20 ticks a second).
        this.frontShockwave(config.peckRadius, config.peckDamage * this.damageMultiplier(),
                0.0F, new class_1293(class_1294.field_5920, PECK_WITHER_TICKS, 0));
    }

    public void onStompImpact() {
        SculkAndScavengeConfig.Raven config = SculkAndScavengeConfig.raven();
        this.frontShockwave(config.stompRadius, config.stompDamage * this.damageMultiplier(), 0.0F, null);
    }

    /** Shockwave centred on the raven when a dive lands. */
    public void onDiveImpact() {
        if (this.method_37908() instanceof class_3218 server) {
            SculkAndScavengeConfig.Raven config = SculkAndScavengeConfig.raven();
            // Unlike peck and stomp, the dive is centred on the raven itself and uses a pierce of
            // 0.5.
            RavenCombat.shockwave(server, this, this, this.method_19538(), config.diveRadius,
                    config.diveDamage * this.damageMultiplier(), this.method_48923().method_48812(this),
                    DIVE_PIERCE, null);
        }
        // The sound call sits outside the server check, so it runs on both sides.
        this.method_43077(class_3417.field_15152.comp_349());
    }

    /** Drops a sculken bomb just below the raven, carrying half its horizontal speed. */
    public void onFlybyDropPoint() {
        if (this.method_37908() instanceof class_3218 server) {
            // The bomb copies the damage multiplier at drop time, so later attack-damage changes
            // do not affect bombs already falling.
            SculkenBomb bomb = new SculkenBomb(ModEntities.SCULKEN_BOMB.get(), server);
            bomb.method_7432(this);
            bomb.setDamageMultiplier(this.damageMultiplier());
            class_243 pos = this.method_19538();
            bomb.method_5814(pos.field_1352, pos.field_1351 - 0.5, pos.field_1350);
            class_243 vel = this.method_18798();
            // Starts 0.5 below the raven with half its horizontal velocity and a fixed -0.15
            // downward speed, whatever the raven's vertical motion.
            bomb.method_18800(vel.field_1352 * 0.5, -0.15, vel.field_1350 * 0.5);
            server.method_8649(bomb);
        }
    }

    /** Shockwave centred just ahead of the raven. */
    private void frontShockwave(double radius, float damage, float pierce, @Nullable class_1293 effect) {
        if (this.method_37908() instanceof class_3218 server) {
            class_243 forward = class_243.method_1030(0.0F, this.method_36454());
            // Centered ahead of the body, out past its half-width.
            class_243 center = this.method_19538().method_1019(
                    forward.method_1021(this.method_17681() * 0.5 + radius * 0.5));
            RavenCombat.shockwave(server, this, this, center, radius, damage,
                    this.method_48923().method_48812(this), pierce, effect);
            this.method_43077(class_3417.field_38064);
        }
    }

    // ==================== animation ====================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 10, this::movementAnim));
    }

    private PlayState movementAnim(AnimationState<SculkenRavenEntity> state) {
        // The switch has no default, so adding a MoveState constant fails to compile until it is
        // mapped here.
        RawAnimation animation = switch (this.getMoveState()) {
            case GROUNDED -> IDLE;
            case ADVANCE_PECK -> PECK;
            case STOMP_ADVANCE -> STOMP;
            case DIVING, FLYBY_BOMB -> FLY;
            case LAND_APPROACH, LANDING, FLY_GAP_CLOSE, REPOSITIONING,
                    TAKEOFF_DIRECTIONAL, TAKEOFF_FORWARD, TAKEOFF_VERTICAL, TAKEOFF_RISE,
                    HOVERING, DIVE_WINDUP -> HOVER;
            case CRASHING -> KNOCKDOWN;
            case GROUNDED_STAGGER -> GET_UP;
        };
        return state.setAndContinue(animation);
    }

    private static RawAnimation loop(String name) {
        return RawAnimation.begin().thenLoop("animation.raven." + name);
    }

    private static RawAnimation playOnce(String name) {
        // Play-once animations hold their last frame until the state changes.
        return RawAnimation.begin().thenPlayAndHold("animation.raven." + name);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
