/*
 * Compiled lambda, the Pipw loader: copies the request's source image (request is its path) into
 * the pool's directory, named by operation and source so each operation gets a file of its own.
 */
package com.limelight;

import com.limelight.utils.background.PipwPool;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.jvm.functions.Function3;

public final class Game$$ExternalSyntheticLambda29 implements Function3<PipwPool, String, String, File> {
    @Override
    public File invoke(PipwPool pool, String request, String operation) {
        File source = new File(request);
        File target = new File(pool.getDirectory(), operation + "-" + source.getName());
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Function3 declares no checked exceptions
            throw new UncheckedIOException(e);
        }
        return target;
    }
}
