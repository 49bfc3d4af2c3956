// Stand-in for Brigadier's SuggestionsBuilder: collects completions of the word typed so far.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String remaining;
	private final List<String> result = new ArrayList<>();

	public SuggestionsBuilder(String remaining) {
		this.remaining = remaining;
	}

	public String getRemaining() {
		return this.remaining;
	}

	public SuggestionsBuilder suggest(String text) {
		// Brigadier skips text equal to the remaining input; this stub adds it.
		this.result.add(text);
		return this;
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(new Suggestions(List.copyOf(this.result)));
	}
}
