// Stand-in for Brigadier's CommandDispatcher: parses a line word by word through the registered
// nodes, runs the command it reaches, and lists the completions of a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	/**
	 * This stub returns the builder itself, where Brigadier's register returns the built
	 * LiteralCommandNode.
	 */
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		this.root.then(command);
		return command;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		String[] words = input.split(" ", -1);
		ArgumentBuilder<S, ?> node = this.parse(words, words.length, context);
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(context);
	}

	/** The completions of the last, partial word after the whole words before it. */
	@SuppressWarnings("unchecked")
	public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		String[] words = input.split(" ", -1);
		String partial = words[words.length - 1];
		List<String> completions = new ArrayList<>();
		for (ArgumentBuilder<S, ?> child : this.parse(words, words.length - 1, context).getArguments()) {
			if (!child.getRequirement().test(source)) {
				continue;
			}
			if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(partial)) {
				completions.add(literal.getLiteral());
			} else if (child instanceof RequiredArgumentBuilder<?, ?>) {
				SuggestionProvider<S> provider = ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider();
				if (provider != null) {
					completions.addAll(provider.getSuggestions(context, new SuggestionsBuilder(partial)).join().getList());
				}
			}
		}
		return completions;
	}

	private ArgumentBuilder<S, ?> parse(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
		ArgumentBuilder<S, ?> node = this.root;
		for (int i = 0; i < count; i++) {
			node = this.match(node, words[i], context);
		}
		return node;
	}

	/** Literals are tried before arguments; an argument that does not parse is a syntax error. */
	private ArgumentBuilder<S, ?> match(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context) throws CommandSyntaxException {
		for (ArgumentBuilder<S, ?> child : node.getArguments()) {
			if (child.getRequirement().test(context.getSource())
					&& child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
				return child;
			}
		}
		// This stub tries only the first argument child whose requirement holds, and a parse
		// failure throws at once; Brigadier tries every argument child and keeps the best parse.
		for (ArgumentBuilder<S, ?> child : node.getArguments()) {
			if (child.getRequirement().test(context.getSource()) && child instanceof RequiredArgumentBuilder<?, ?> argument) {
				context.withArgument(argument.getName(), argument.getType().parse(word));
				return child;
			}
		}
		throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
	}
}
