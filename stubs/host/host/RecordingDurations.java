// Stand-in for the phone's media framework, which Robolectric lacks: it tells MediaPlayer the duration of
// each recording in a folder, read from the file itself (WAV data, through javax.sound.sampled).
// Tests register it with ShadowMediaPlayer.setMediaInfoProvider; the app never does.
package host;

import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class RecordingDurations implements MediaInfoProvider {
	private final File folder;

	public RecordingDurations(File folder) {
		this.folder = folder;
	}

	// null, for a data source that is no file of the folder, or no audio, makes setDataSource throw
	@Override
	public MediaInfo get(DataSource dataSource) {
		for (File file : folder.listFiles()) {
			if (DataSource.toDataSource(file.getPath()).equals(dataSource)) {
				try (AudioInputStream audio = AudioSystem.getAudioInputStream(file)) {
					AudioFormat format = audio.getFormat();
					return new MediaInfo((int) (audio.getFrameLength() * 1000 / format.getFrameRate()), 0);
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}
}
