/*
 * Holds one draft section built from parsed section data: its name, subtitle and a four-bit flag
 * set. Identity is the name alone, so equals and hashCode ignore the subtitle and the flags, and
 * the flags stay mutable.
 */
package app.draft.section;

import java.util.BitSet;
import java.util.Objects;

import app.draft.model.SectionData;

public final class Section {
	// Bit 0: selected, 1: expanded, 2: active, 3: locked
	public final BitSet flags;
	public final String subtitle;
	public final String name;

	public Section(SectionData sectionData) {
		final String sectionName = sectionData.getName();
		final String sectionSubtitle = sectionData.getSubtitle();

		this.flags = new BitSet(4);
		this.name = sectionName;
		this.subtitle = sectionSubtitle;

		// Only the expanded bit comes from the data; every other flag starts cleared.
		flags.set(1, sectionData.isExpanded());
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj != null && Section.class == obj.getClass()) {
			final Section other = (Section) obj;
			return Objects.equals(name, other.name);
		} else {
			return false;
		}
	}

	public final void setSelected(boolean isSelected) {
		flags.set(0, isSelected);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(this.name);
	}
}
