// Stand-in for Forge's ForgeConfigSpec: the values a mod defines, their defaults, ranges and comments.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> value : values) value.spec = this;
    }

    /**
     * Writes each comment, and the default where a value is missing, of the wrong type or out of
     * range. Returns whether a value was replaced.
     */
    public boolean correct(CommentedConfig data) {
        boolean changed = false;
        // Keys in the file that no value defines stay in place in this stub, whereas Forge's own
        // correct removes them.
        for (ConfigValue<?> value : values) {
            if (value.comment != null) data.setComment(value.path, value.comment);
            if (!value.valid.test(data.get(value.path))) {
                data.set(value.path, value.defaultValue);
                changed = true;
            }
        }
        return changed;
    }

    /** From now on every value reads from this config. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * This stub keeps the section name as one path element, whereas Forge's builder splits a
         * dotted name into nested sections.
         */
        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        /** Applies to the next defined value only. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return new BooleanValue(this, key, defaultValue);
        }

        public ConfigValue<String> define(String key, String defaultValue) {
            return new ConfigValue<>(this, key, defaultValue, String.class::isInstance);
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return new DoubleValue(this, key, defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        final Predicate<Object> valid;
        ForgeConfigSpec spec;

        ConfigValue(Builder builder, String key, T defaultValue, Predicate<Object> valid) {
            List<String> path = new ArrayList<>(builder.sections);
            path.add(key);
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = builder.comment;
            this.valid = valid;
            builder.comment = null;
            builder.values.add(this);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String key, boolean defaultValue) {
            super(builder, key, defaultValue, Boolean.class::isInstance);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String key, double defaultValue, double min, double max) {
            super(builder, key, defaultValue,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        /** A whole number in the file counts as a double. */
        @Override
        public Double get() {
            return ((Number) spec.config.get(path)).doubleValue();
        }
    }
}
