/*
 * An item entity holding the corruption item, linked by UUID to the ConsumingDreadEntity that
 * spawned it. On the server, if it lasts 160 of its own ticks without being removed, it feeds that
 * boss when it is present and alive, then removes itself either way. The tick counter and the link
 * are saved, so the countdown resumes after a reload.
 */
package com.midadex.sculkandscavenge.content.dread.entity;

import com.midadex.sculkandscavenge.registry.ModItems;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public final class CorruptionEntity extends class_1542 {
	/**
	 * Null when setDread was never called; the entity then just expires after its countdown
	 * without feeding anything.
	 */
	private UUID dreadId;
	private int unclaimedTicks;

	public CorruptionEntity(class_1299<? extends CorruptionEntity> type, class_1937 level) {
		super(type, level);
		method_6979(new class_1799(ModItems.CORRUPTION.get()));
		// The default pickup delay is set in the constructor, so it runs from spawn.
		method_6988();
	}

	public void setDread(ConsumingDreadEntity dread) {
		this.dreadId = dread.method_5667();
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// An entity removed during the parent tick, such as one that was picked up, never feeds
		// the boss.
		if (method_37908().field_9236 || method_31481()) {
			return;
		}
		// The pre-increment returns for counts 1 to 159, so the payoff happens on the 160th server
		// tick.
		if (++unclaimedTicks < 160) {
			return;
		}
		if (dreadId != null && method_37908() instanceof class_3218 server) {
			// The lookup only finds the boss if it is loaded in this same server world.
			class_1297 entity = server.method_14190(dreadId);
			if (entity instanceof ConsumingDreadEntity dread && dread.method_5805()) {
				dread.consumeCorruption();
			}
		}
		// The entity is discarded whether or not a boss was fed.
		method_31472();
	}

	@Override
	public void method_5652(class_2487 tag) {
		super.method_5652(tag);
		tag.method_10569("UnclaimedTicks", unclaimedTicks);
		if (dreadId != null) {
			tag.method_25927("Dread", dreadId);
		}
	}

	@Override
	public void method_5749(class_2487 tag) {
		super.method_5749(tag);
		unclaimedTicks = tag.method_10550("UnclaimedTicks");
		if (tag.method_25928("Dread")) {
			dreadId = tag.method_25926("Dread");
		}
	}
}
